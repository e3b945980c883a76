#!/usr/bin/env python3
# Makes the asset server stand-in's files in stubs/assets (served by stubs/server AssetServer):
# placeholder art (one solid shape each, small PNGs, colours that tell things apart), a silent
# button sound, the English texts for the keys the code names, the fonts the code names (copies of
# DejaVu Sans from /usr/share/fonts, into the SDK's own src/main/assets/fonts) and AssetManifest.json ("conf" = remote config, "files" = every
# file the SDK downloads). Run from the project root: python3 stubs/make-assets.py
import json, os, shutil, struct, zlib, colorsys

ROOT = os.path.join(os.path.dirname(os.path.abspath(__file__)), "assets")
GAMES = ["demo", "arcade", "puzzle"]  # = stubs.server.ApiServer.GAMES
NAMES = ["bear", "cat", "dog", "fox", "owl", "frog", "lion", "panda", "tiger", "wolf", "koala", "rabbit"]


def png(path, w, h, pixel):
    """pixel(x, y) -> (r, g, b, a)"""
    rows = b"".join(b"\0" + b"".join(bytes(pixel(x, y)) for x in range(w)) for y in range(h))
    def chunk(t, d):
        return struct.pack(">I", len(d)) + t + d + struct.pack(">I", zlib.crc32(t + d) & 0xffffffff)
    data = b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", w, h, 8, 6, 0, 0, 0)) \
        + chunk(b"IDAT", zlib.compress(rows, 9)) + chunk(b"IEND", b"")
    full = os.path.join(ROOT, path)
    os.makedirs(os.path.dirname(full), exist_ok=True)
    with open(full, "wb") as f:
        f.write(data)


def inside(shape, x, y, w, h):
    u, v = (x + 0.5) / w, (y + 0.5) / h  # 0..1
    if shape == "circle":
        return (u - .5) ** 2 + (v - .5) ** 2 <= .16
    if shape == "square":
        return .15 <= u <= .85 and .15 <= v <= .85
    if shape == "triangle":
        return .15 <= v <= .85 and abs(u - .5) <= (v - .15) / 1.4
    if shape == "diamond":
        return abs(u - .5) + abs(v - .5) <= .38
    if shape == "bar":
        return .1 <= u <= .9 and .38 <= v <= .62
    if shape == "full":
        return True
    raise ValueError(shape)


def shape_png(path, w, h, shape, rgb):
    png(path, w, h, lambda x, y: (*rgb, 255) if inside(shape, x, y, w, h) else (0, 0, 0, 0))


def hue(i, n, s=.75, v=.85):
    r, g, b = colorsys.hsv_to_rgb((i % n) / n, s, v)
    return int(r * 255), int(g * 255), int(b * 255)


GREY = (150, 150, 150)
BLUE, RED, GREEN, ORANGE, PURPLE, TEAL, BLACK, WHITE, YELLOW = \
    (40, 110, 220), (215, 50, 50), (40, 160, 70), (235, 140, 30), (130, 70, 190), (30, 160, 160), (20, 20, 20), (245, 245, 245), (230, 200, 30)

IMAGES = {
    # name: (w, h, shape, colour); *_disabled variants are grey
    "AccountIcon.png": (64, 64, "circle", BLUE),
    "unknown_user.png": (90, 90, "circle", GREY),
    "friend_face_icon.png": (48, 48, "circle", GREEN),
    "friend_face_icon_grayscale.png": (48, 48, "circle", GREY),
    "supercell_logo_black.png": (160, 48, "bar", BLACK),
    "supercell_logo_white.png": (160, 48, "bar", WHITE),
    "supercell_id_logo_black.png": (160, 48, "diamond", BLACK),
    "supercell_id_logo_white.png": (160, 48, "diamond", WHITE),
    "id_logo_black.png": (96, 48, "diamond", BLACK),
    "loader_icon_1.png": (48, 48, "circle", ORANGE),
    "loader_icon_2.png": (48, 48, "square", ORANGE),
    "loader_icon_3.png": (48, 48, "triangle", ORANGE),
    "loader_icon_3_alt.png": (48, 48, "diamond", ORANGE),
    "login_confirm_connect_game_illustration.png": (200, 120, "square", TEAL),
    "login_confirm_load_game_illustration.png": (200, 120, "circle", PURPLE),
    "ui_icon_share.png": (48, 48, "triangle", BLUE),
    "ui_icon_report.png": (48, 48, "diamond", RED),
    "tab_icon_face_blue.png": (48, 48, "circle", BLUE),
    "tab_icon_face_red.png": (48, 48, "circle", RED),
    "tab_icon_face_disabled.png": (48, 48, "circle", GREY),
    "tab_icon_star.png": (48, 48, "diamond", YELLOW),
    "tab_icon_star_disabled.png": (48, 48, "diamond", GREY),
    "tab_icon_star_blue.png": (48, 48, "diamond", BLUE),
    "tab_icon_star_blue_disabled.png": (48, 48, "diamond", GREY),
    "tab_icon_sword.png": (48, 48, "triangle", RED),
    "tab_icon_sword_disabled.png": (48, 48, "triangle", GREY),
    "tab_icon_phone.png": (48, 48, "bar", GREEN),
    "tab_icon_phone_disabled.png": (48, 48, "bar", GREY),
    "tab_icon_email.png": (48, 48, "square", BLUE),
    "tab_icon_email_disabled.png": (48, 48, "square", GREY),
    "tab_icon_id.png": (48, 48, "diamond", PURPLE),
    "tab_icon_id_disabled.png": (48, 48, "diamond", GREY),
    "tab_icon_gear.png": (48, 48, "circle", TEAL),
    "tab_icon_gear_disabled.png": (48, 48, "circle", GREY),
}
for i in range(1, 6):
    IMAGES["tutorial_%d.png" % i] = (240, 160, ["circle", "square", "triangle", "diamond", "bar"][i - 1], hue(i, 5))
for i, g in enumerate(GAMES):
    IMAGES["AppIcon_%s.png" % g] = (64, 64, "square", hue(i, len(GAMES), .9, .7))

# A placeholder ("{name}") only where the code hands a value for it; a key bound without one holds none.
TEXTS = {
    "account_confirm_heading": "Confirm", "account_confirm_description": "Do you want to continue?",
    "account_confirm_btn_confirm": "Confirm", "account_confirm_btn_cancel": "Cancel",
    "account_friend_api_error_server_btn_retry": "Retry",
    "account_friend_not_updated": "Could not update the friend.",
    "account_friend_profile_dialog_pending_received_heading": "This player sent you a friend request.",
    "account_friend_profile_dialog_pending_received_ok": "Accept", "account_friend_profile_dialog_pending_received_cancel": "Decline",
    "account_friend_profile_dialog_pending_sent_heading": "Cancel your friend request?",
    "account_friend_profile_dialog_pending_sent_ok": "Cancel request", "account_friend_profile_dialog_pending_sent_cancel": "Keep",
    "account_friend_profile_dialog_remove_heading": "Remove this friend?",
    "account_friend_profile_dialog_remove_ok": "Remove", "account_friend_profile_dialog_remove_cancel": "Cancel",
    "account_friend_profile_dialog_send_request_heading": "Send a friend request to {name}?",
    "account_friend_profile_dialog_send_request_ok": "Send", "account_friend_profile_dialog_send_request_cancel": "Cancel",
    "account_friend_profile_dropdown_share_link": "Share link",
    "account_friend_profile_friend_status_friend": "Friend",
    "account_friend_profile_friend_status_invite_received": "Invite received",
    "account_friend_profile_friend_status_invite_sent": "Invite sent",
    "account_friend_profile_friend_status_more_than_one_mutual_friends": "{number} mutual friends",
    "account_friend_profile_friend_status_no_mutual_friends": "No mutual friends",
    "account_friend_profile_friend_status_single_mutual_friend": "1 mutual friend",
    "account_friend_profile_friends_tab": "Friends", "account_friend_profile_games_tab": "Games",
    "account_friend_profile_report_dialog_title": "Report {name}?",
    "account_friend_profile_report_dialog_ok": "Report", "account_friend_profile_report_dialog_cancel": "Cancel",
    "account_friend_profile_status_add": "Add friend", "account_friend_profile_status_friend": "Friends",
    "account_friend_profile_status_pending_invite_received": "Accept invite",
    "account_friend_profile_status_pending_invite_sent": "Invite sent",
    "account_friend_status_offline": "Offline", "account_friend_status_pending": "Pending",
    "account_friend_status_playing": "Playing {game}",
    "account_friends_tab": "Friends", "account_games_tab": "Games",
    "account_games_info_connected": "Connected", "account_games_info_not_connected": "Not connected",
    "account_ingame_friend_add_all_title": "Add all ({count})",
    "account_ingame_friend_all_added_title": "All friends added",
    "account_ingame_friend_dialog_add_all_heading": "Send friend requests to everyone?",
    "account_ingame_friend_dialog_add_all_ok": "Add all", "account_ingame_friend_dialog_add_all_cancel": "Cancel",
    "account_ingame_friend_none_to_add_title": "No friends to add",
    "account_invite_friends_title": "Add friends", "account_invite_friends_ingame_title": "Friends in {game}",
    "account_invite_friends_share_title": "Share your profile",
    "account_messages_friends_heading": "Friend requests", "account_messages_no_new_messages": "No new messages",
    "account_profile_wizard_dialog_save_heading": "Save your changes?",
    "account_profile_wizard_dialog_save_btn_ok": "Save", "account_profile_wizard_dialog_save_btn_discard": "Discard",
    "account_profile_wizard_edit_profile_pic": "Edit profile picture",
    "account_scan_code_camera_denied_heading": "{game} needs the camera to scan codes.",
    "account_scan_code_camera_denied_ok": "Allow", "account_scan_code_camera_denied_cancel": "Cancel",
    "account_settings_heading": "Settings", "account_settings_subscriptions_heading": "Subscriptions",
    "account_settings_tab": "Settings",
    "faq_heading": "FAQ", "faq_text": "Answers to the questions players ask most.",
    "ingame_invite_to_play_invite": "Invite", "ingame_invite_to_play_online_count": "{count} online",
    "ingame_invite_to_play_sent": "Sent",
    "ingame_mute_invites_title": "Mute invites", "ingame_mute_invites_hours": "{hours} hours",
    "ingame_mute_invites_select_btn": "Select",
    "ingame_notification_message": "{player} invites you to play {game}",
    "ingame_notification_play_btn": "Play", "ingame_notification_not_now_btn": "Not now",
    "ingame_notification_mute_invites_btn": "Mute invites",
    "log_in_connect_game_heading": "Connect this game?",
    "log_in_connect_game_description": "Your account will be connected to this game.",
    "log_in_connect_game_btn_confirm": "Connect", "log_in_connect_game_btn_cancel": "Cancel",
    "log_in_load_game_heading": "Load this game?",
    "log_in_load_game_description": "The game progress of your account will be loaded.",
    "log_in_load_game_btn_confirm": "Load", "log_in_load_game_btn_cancel": "Cancel",
    "log_in_pin_description": "Enter the code we sent to {email address}.",
    "log_in_pin_description_phone": "Enter the code we sent to {phone number}.",
    "log_in_progress_step_1": "Step 1", "log_in_progress_step_2": "Step 2", "log_in_progress_step_3": "Step 3",
    "log_in_start_tab_email": "Email", "log_in_start_tab_phone": "Phone",
    "onboarding_confirm": "Confirm", "onboarding_skip": "Skip",
    "onboarding_invite_friends_title": "Add your friends from {game}",
    "onboarding_invite_friends_selected": "{count} selected",
    "onboarding_invite_friends_select_all": "Select all", "onboarding_invite_friends_deselect_all": "Deselect all",
    "onboarding_top_area_avatar": "Pick a picture", "onboarding_top_area_nickname": "Pick a name",
    "onboarding_top_area_add_friends": "Add friends",
    "register_pin_description": "Enter the code we sent to {email address}.",
    "register_pin_description_phone": "Enter the code we sent to {phone number}.",
    "register_privacy_text": "Privacy Policy", "register_privacy_url": "https://example.com/privacy",
    "register_terms_text": "Terms of Service", "register_terms_url": "https://example.com/terms",
    "register_progress_step_1": "Step 1", "register_progress_step_2": "Step 2", "register_progress_step_3": "Step 3",
    "register_tab_email": "Email", "register_tab_phone": "Phone",
    "start_register_btn": "Register", "start_register_description": "Create an account to keep your progress.",
    "switch_heading": "Switch account",
    "switch_forget_confirm_heading": "Forget this account?",
    "switch_forget_confirm_description": "It is removed from this device only.",
    "switch_forget_confirm_btn_confirm": "Forget", "switch_forget_confirm_btn_cancel": "Cancel",
}
for i in range(1, 5):
    TEXTS["tutorial_title_page_%d" % i] = "Page %d" % i
    TEXTS["tutorial_content_page_%d" % i] = "What page %d is about." % i
    TEXTS["tutorial_action_btn_page_%d" % i] = "Next" if i < 4 else "Done"
for g in GAMES:
    TEXTS["game_name_" + g] = g.capitalize()
    TEXTS["player_level_info_" + g] = "Level 1"
ERRORS = {  # api_error_<key>_heading/_description/_btn (NormalizedError)
    "generic": "Something went wrong.", "server": "Server error {error_code}.",
    "invalid_pin": "The code is not valid.", "login_expired": "Your login has expired.",
    "account_not_found": "No account with these details.", "already_registered": "This is already registered.",
    "missing_required_data": "Please fill in all fields.", "not_found": "Not found.",
    "profile_not_found": "Profile not found.", "request_not_found": "The request is gone.",
    "binding_not_found": "This account is not connected to the game.", "scan_code": "This is not a profile code.",
    "invalid_email_address": "The email address is not valid.", "invalid_phone_number": "The phone number is not valid.",
    "email_addresses_do_not_match": "The email addresses do not match.",
    "region_not_supported": "This region is not supported.",
    "cannot_change_avatar": "You cannot change your picture yet.", "cannot_change_nickname": "You cannot change your name yet.",
}
for k, text in ERRORS.items():
    TEXTS["api_error_%s_heading" % k] = "Error"
    TEXTS["api_error_%s_description" % k] = text
    TEXTS["api_error_%s_btn" % k] = "OK"

CONF = {
    "MAINTENANCE": False,
    "SMS_ENABLED": True,
    "SMS_REGIONS": ["FI", "GB", "US", "DE", "SE"],
    "FRIENDS_CACHE_LIFETIME": 10000,
    "FRIENDS_REFRESH_RATE": 0,
    "NAMES": NAMES,
    "SORT_ORDER": list(range(len(NAMES))),
    "GRADIENTS": [json.dumps(p) for p in [["#ff5a5a", "#ffb35a"], ["#5a8cff", "#5affe1"], ["#7dff5a", "#f0ff5a"], ["#c35aff", "#ff5ac8"]]],
}


def main():
    if os.path.isdir(ROOT):
        shutil.rmtree(ROOT)
    for name, (w, h, shape, rgb) in IMAGES.items():
        shape_png(name, w, h, shape, rgb)
    # portraits.png: 10 columns of 90 px cells, one per NAMES entry, shapes and colours differing
    shapes = ["circle", "square", "triangle", "diamond"]
    def portrait(x, y):
        i = (y // 90) * 10 + x // 90
        if i >= len(NAMES):
            return (0, 0, 0, 0)
        return (*hue(i, len(NAMES)), 255) if inside(shapes[i % 4], x % 90, y % 90, 90, 90) else (0, 0, 0, 0)
    png("portraits.png", 900, 90 * ((len(NAMES) + 9) // 10), portrait)
    # regionFlags.png: 26 x 26 cells of 16 x 12 px, row = first letter, column = second letter
    def flag(x, y):
        r, c = y // 12, x // 16
        return (*hue(r * 7 + c * 11, 26 * 3, .6 + .4 * (c % 2), .6 + .35 * (r % 2)), 255)
    png("regionFlags.png", 26 * 16, 26 * 12, flag)
    # generic_button_01.mp3: one silent MPEG-1 Layer III frame (128 kbit/s, 44.1 kHz)
    with open(os.path.join(ROOT, "generic_button_01.mp3"), "wb") as f:
        f.write(b"\xff\xfb\x90\x64" + bytes(417 - 4))
    os.makedirs(os.path.join(ROOT, "Localizations"))
    with open(os.path.join(ROOT, "Localizations", "en.json"), "w") as f:
        json.dump(dict(sorted(TEXTS.items())), f, indent=1, ensure_ascii=False)
    # fonts the code names (FontHelper / calligraphy): the SDK's own assets, src/main/assets/fonts
    fonts = os.path.join(os.path.dirname(ROOT), "..", "src", "main", "assets", "fonts")
    os.makedirs(fonts, exist_ok=True)
    src = "/usr/share/fonts/truetype/dejavu/"
    shutil.copy(src + "DejaVuSans.ttf", os.path.join(fonts, "SupercellTextAndroid_ACorp_Md.ttf"))
    shutil.copy(src + "DejaVuSans-Bold.ttf", os.path.join(fonts, "SupercellTextAndroid_ACorp_Bd.ttf"))
    files = sorted(os.path.relpath(os.path.join(d, n), ROOT) for d, _, ns in os.walk(ROOT) for n in ns)
    with open(os.path.join(ROOT, "AssetManifest.json"), "w") as f:
        json.dump({"conf": CONF, "files": files}, f, indent=1)


main()
