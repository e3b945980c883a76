package app.friends.list;
class RecyclerViewDump {
    static void rows(FriendsFragment f) {
        System.out.println("ROWS " + f.rows);
        app.friends.IdFriends fr = com.sellerex.id.SupercellId.INSTANCE.getSharedServices$supercellId_release().getFriends().value.getValue();
        System.out.println("STATE " + fr.friends + " / " + fr.sentInvites + " / " + fr.receivedInvites);
        System.out.println("TOKEN " + com.sellerex.id.SupercellId.INSTANCE.getSharedServices$supercellId_release().getAccount());
        System.out.println("EVENTS " + com.sellerex.titan.GameApp.events);
        android.support.v7.widget.RecyclerView rv = (android.support.v7.widget.RecyclerView) f.findCachedView(com.sellerex.id.R.id.friendsList);
        System.out.println("RV h=" + rv.getHeight() + " children=" + rv.getChildCount() + " items=" + rv.getAdapter().getItemCount());
    }
}
