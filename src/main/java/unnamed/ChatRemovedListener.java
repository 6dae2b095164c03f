package unnamed;

/** Messages of the chat were deleted: the chat screen shows the rest. */
public final class ChatRemovedListener implements EventHandler {
    public final LiveChatFragment fragment;

    public ChatRemovedListener(LiveChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEvent(ServerEvent event) {
        fragment.messageAdapter.notifyDataSetChanged();
    }
}
