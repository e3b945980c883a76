/*
 * Models an avatar as a name plus a two-colour background and converts it to and from a
 * comma-separated string whose first part is the format marker "0". parse falls back to
 * DEFAULT_AVATAR on any string without that shape. fromPreferences builds an avatar from
 * AvatarLoader's names and gradients, falling back to "archer" and DEFAULT_BACKGROUND. serialize
 * also serves as toString, so logs show the stored form.
 */
package app.friends2;

import android.graphics.Color;

import app.util.AppUtils;

import java.util.Arrays;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Avatar {
    public static final AvatarFactory FACTORY = new AvatarFactory(null);
    public static final AvatarBackground DEFAULT_BACKGROUND;
    public static final Avatar DEFAULT_AVATAR;
    public final AvatarBackground background;
    public final String name;

    public static final class AvatarFactory {
        public AvatarFactory(DefaultConstructorMarker marker) {
        }

        public final Avatar parse(String str) {
            Intrinsics.checkParameterIsNotNull(str, "avatarString");
            List parts = kotlin.text.StringsKt.split(str, new String[]{","}, false, 0);
            // Only exactly four parts led by "0" are parsed and anything else yields
            // DEFAULT_AVATAR, but a badly formed colour in part 2 or 3 makes Color.parseColor
            // throw rather than fall back.
            return (parts.size() == 4 && Intrinsics.areEqual(parts.get(0), "0")) ? new Avatar((String) parts.get(1), new AvatarBackground(Color.parseColor((String) parts.get(2)), Color.parseColor((String) parts.get(3)))) : Avatar.DEFAULT_AVATAR;
        }

        public final Avatar fromPreferences() {
            List orderedNames = AvatarLoader.INSTANCE.getOrderedNames();
            List gradients = AvatarLoader.INSTANCE.getGradients();
            // An empty name list or a null pick both leave the name "archer".
            String str = orderedNames.isEmpty() ? null : (String) kotlin.collections.CollectionsKt.random(orderedNames, kotlin.random.Random.Default);
            if (str == null) {
                str = "archer";
            }
            // Likewise, an empty gradient list gives the shared DEFAULT_BACKGROUND.
            AvatarBackground avatarBackground = gradients.isEmpty() ? null : (AvatarBackground) kotlin.collections.CollectionsKt.random(gradients, kotlin.random.Random.Default);
            if (avatarBackground == null) {
                avatarBackground = defaultBackground();
            }
            return new Avatar(str, avatarBackground);
        }

        public final AvatarBackground defaultBackground() {
            return Avatar.DEFAULT_BACKGROUND;
        }

        /**
         * Returns null unless both parts are given, so callers can pass possibly missing values
         * without tripping the constructor's non-null checks.
         */
        public final Avatar create(String str, AvatarBackground avatarBackground) {
            if (str != null && avatarBackground != null) {
                return new Avatar(str, avatarBackground);
            }
            return null;
        }
    }

    public final String serialize() {
        StringBuilder newStringBuilder = AppUtils.newStringBuilder("0,");
        newStringBuilder.append(this.name);
        newStringBuilder.append(',');
        // Masking with 0xffffff drops the alpha byte so that %06X always prints six hex digits;
        // for example 0xFF0A0B0C becomes "#0A0B0C". Parsing that back gives an opaque colour, so
        // alpha does not survive a round trip.
        Object[] objArr = new Object[]{Integer.valueOf(this.background.primaryColor & 0xffffff)};
        String format = String.format("#%06X", Arrays.copyOf(objArr, objArr.length));
        Intrinsics.checkExpressionValueIsNotNull(format, "java.lang.String.format(format, *args)");
        newStringBuilder.append(format);
        newStringBuilder.append(',');
        objArr = new Object[]{Integer.valueOf(this.background.secondaryColor & 0xffffff)};
        format = String.format("#%06X", Arrays.copyOf(objArr, objArr.length));
        Intrinsics.checkExpressionValueIsNotNull(format, "java.lang.String.format(format, *args)");
        newStringBuilder.append(format);
        return newStringBuilder.toString();
    }

    public final String component1() { return this.name; }

    public final AvatarBackground component2() { return this.background; }

    public Avatar(String str, AvatarBackground avatarBackground) {
        Intrinsics.checkParameterIsNotNull(str, "name");
        Intrinsics.checkParameterIsNotNull(avatarBackground, "background");
        this.name = str;
        this.background = avatarBackground;
    }

    public final int hashCode() {
        return ((this.name != null ? this.name.hashCode() : 0) * 31) + (this.background != null ? this.background.hashCode() : 0);
    }

    public final String toString() {
        return serialize();
    }

    public final boolean equals(Object obj) {
        return this == obj || ((obj instanceof Avatar) && Intrinsics.areEqual(this.name, ((Avatar) obj).name) && Intrinsics.areEqual(this.background, ((Avatar) obj).background));
    }

    static {
        // Both default colours are the same value, which gives a flat background, and
        // DEFAULT_AVATAR reuses that instance.
        AvatarBackground avatarBackground = new AvatarBackground(-1447447, -1447447);
        DEFAULT_BACKGROUND = avatarBackground;
        DEFAULT_AVATAR = new Avatar("archer", avatarBackground);
    }
}
