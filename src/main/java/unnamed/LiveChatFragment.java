/*
 * Runs one chat conversation screen: it shows the conversation's messages in a list, stages a
 * photo or gift before sending, and reacts to chat, typing and keyboard events. Setup happens in
 * onActivityCreated: it loads the Chat for the friendCode argument, builds the ChatAdapter over
 * it, seeds the date-header clock and marks the existing messages. Picked images return through
 * onActivityResult into the stage methods, which fill stagedItem and show the preview beside the
 * edit text. onPause and onResume pair up: chat-scoped event handlers and the list's scroll state
 * are saved and dropped in one, then restored in the other.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.util.Preconditions;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.velromex.velromex.R;
import com.velromex.velromex.WHMessageEditText;
import com.velromex.velromex.VelroMexApplication;
import com.velromex.velromex.activity.AbstractWHActivity;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class LiveChatFragment extends BaseFragment
{
    
    private static final String LOG_TAG = "sF";
    public static final int ZERO_INDEX = 0;
    
    public int pendingCount = 0;
    
    /**
     * Shared with the adapter in onActivityCreated, so rows are formatted with this pattern and
     * the UK locale.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd, yyyy hh:mm:ss aa", Locale.UK);
    public String friendCode = null;
    public String friendName = null;
    
    /**
     * Created in onActivityCreated; every method that notifies or counts items needs that call to
     * have run first.
     */
    public ChatAdapter messageAdapter;
    
    public Chat chat;
    public ChatReceiver chatReceiver;
    
    public WHMessageEditText messageEditText;
    public String messageText;
    
    public RelativeLayout messageTypingWrapper; //this is the wrapper on the typing view above the edittext
    public TextView typingTextView;
    public RelativeLayout messageEditTextWrapper; //this is the bottom edittext view wrapper
    public RelativeLayout stagedMediaWrapper;
    public ImageView stagedMediaView;
    /**
     * Holds the media currently shown in the staging preview; each stage method replaces it with a
     * new instance, and it is cleared by the gallery pick and by onDestroy.
     */
    public TrackSelectionHelper stagedItem = null;
    public PendingMedia pendingItem = null;
    
    
    
    public boolean sendGiftOnStart = false;
    /**
     * Guards the photos menu item so a second tap is ignored while this flag is set.
     */
    public boolean photoPending = false;
    
    
    /**
     * Written by showAttachMenu (1) and the permissions item (2) just before a context menu opens;
     * onCreateContextMenu maps it through RowCounts.ordinal to pick the menu content.
     */
    public int contextMenuMode;
    /**
     * Adapter position of the row whose context menu is open, read from the row view's tag; -1
     * when no row applies.
     */
    public int contextPosition = -1;
    
    
    public long lastTypingTime = 0L;
    public boolean hasPendingTyping = false;
    
    public RefreshTask refreshTimerTask = null;
    public ChatTextWatcher textWatcher;
    
    // onPause/onResume scroll position
    public int savedPosition = -1;
    public int savedOffset = -1;
    public boolean savedStackFromEnd = false;
    
    // date header logic for chat activity.
    public static long lastMessageTime;
    
    /**
     * A message gets a header when no previous time exists, when more than 15 minutes passed since
     * the last marked message, or when the times are exactly equal. For example, with
     * lastMessageTime at 1,000,000 ms, a message at 1,901,000 ms (diff 901,000 > 900,000) gets a
     * header, while one at 1,060,000 ms does not. Messages must be passed in send order, because
     * each call moves lastMessageTime forward.
     */
    public static void markDateHeader(final ChatMessage cm) {
        final long messageTime = cm.sentDate.getTime();
        final long diff = messageTime - lastMessageTime;
        // 15 minutes is 1000 * 60 * 15 milliseconds, and we add a date header for every 15 minute time period.
        cm.showDateHeader = (lastMessageTime == 0) || (diff > 1000 * 60 * 15) || (diff == 0L);
        lastMessageTime = messageTime;
    }
    
    /**
     * Shows a message that is already in the chat. The inserted position is taken as the last
     * index of chat.getMessages(), so the message must already be appended there before this call.
     * When offline or given null, it returns silently with no header marked and no adapter notice.
     */
    public final void addMessageToDisplay(final ChatMessage newMessage) {
        if (!AppThreads.isMainThread())
            throw new IllegalStateException("Calling addMessageToDisplay from thread other than main thread");
        if (!ConnectionState.isOnline())
            return;
        if (newMessage == null)
            return;
        markDateHeader(newMessage);
        this.messageAdapter.notifyItemInserted(chat.getMessages().size() - 1);
        scrollToBottom();
    }
    
    
    /**
     * Reverses showStagedMedia: adding a rule with anchor 0 clears RIGHT_OF, so the edit text
     * moves from beside the preview to below the now hidden wrapper.
     */
    public final void hideStagedMedia(){
        stagedMediaView.setImageDrawable(null);
        stagedMediaWrapper.setVisibility(View.GONE);
        final RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) messageEditText.getLayoutParams();
        lp.addRule(RelativeLayout.RIGHT_OF, 0);
        lp.addRule(RelativeLayout.BELOW, stagedMediaWrapper.getId());
        messageEditText.setLayoutParams(lp);
    }
    
    /**
     * Stages gift or catalog media. Animated items get a looping drawable started only after the
     * view holds it. Other items use the cached drawable when present and otherwise load it,
     * staging it when the callback fires. pendingItem is set at once in both cases, even while the
     * load is still running.
     */
    public final void stagePendingItem(final PendingMedia pending) {
        Drawable drawable = null;
        if (pending.isAnimated()) {
            final DrawableFactory f = pending.factory;
            stagedItem = new TrackSelectionHelper(6);
            
            final ApngDrawable apngDrawable = f.createDrawable(new ApngProcessedCallback(21));
            // Zero bounds are set here before the drawable goes into the ImageView, which sizes it
            // for display.
            apngDrawable.setBounds(0,0,0,0);
            apngDrawable.setOneShot(false);
            
            stagedItem.fourthSlot = apngDrawable;
            messageEditText.setText("");
            
            stagedMediaView.getLayoutParams().height = PictureSizes.getThumbnailSize();
            stagedMediaView.getLayoutParams().width = PictureSizes.getThumbnailSize();
            stagedMediaView.setImageDrawable((ApngDrawable) stagedItem.fourthSlot);
            stagedMediaView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            
            showStagedMedia();
            
            ((ApngDrawable) stagedItem.fourthSlot).setVisible(true, true);
            ((ApngDrawable) stagedItem.fourthSlot).start();
            
        }
        else {
            drawable = pending.lazyDrawable.get();
            if (drawable != null) {
                stageDrawable(drawable);
            }
            else
                pending.lazyDrawable.load(new Callback<Drawable>() {
                    @Override
                    public void invoke(final Drawable value) {
                        stageDrawable(value);
                    }
                });
        }
        pendingItem = pending;
        messageEditText.setText("");
    }
    
    /**
     * The drawable must be a BitmapDrawable, or the casts here throw. The slots are filled in
     * order: the full drawable, an ImageVariant of it flagged true, and a copy scaled to 400x400
     * flagged false. The preview is then sized to the thumbnail size.
     */
    public final void stageDrawable(final Drawable pendingDrawable){
        stagedItem = new TrackSelectionHelper(6);
        stagedItem.firstSlot = (BitmapDrawable) pendingDrawable;
        stagedItem.secondSlot = new ImageVariant((BitmapDrawable) stagedItem.firstSlot, true);
        stagedItem.thirdSlot = new ImageVariant(DataSourceProvider.scaleBitmap((BitmapDrawable) stagedItem.firstSlot, 400, 400, false), false);
        final TrackSelectionHelper staged = stagedItem;
        messageEditText.setText("");
        stagedMediaView.getLayoutParams().height = PictureSizes.getThumbnailSize();
        stagedMediaView.getLayoutParams().width = PictureSizes.getThumbnailSize();
        stagedMediaView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        stagedMediaView.setImageDrawable((BitmapDrawable)staged.firstSlot);
        showStagedMedia();
    }
    
    /**
     * Loads the bitmap behind the uri, and an IOException from that load propagates to the caller
     * before any state changes. It fills the same three slots as stageDrawable, but the preview
     * keeps the image's own size via WRAP_CONTENT and CENTER_INSIDE instead of a fixed thumbnail.
     */
    public final void stageImage(final Uri selectedUri) throws IOException {
        Bitmap bitmap = DataSourceProvider.loadBitmap(selectedUri);
        Log.i(LOG_TAG, "creating StagedItem");
        stagedItem = new TrackSelectionHelper(6);
        stagedItem.firstSlot = new BitmapDrawable(VelroMexApplication.instance.getResources(), bitmap);
        stagedItem.secondSlot = new ImageVariant((BitmapDrawable) stagedItem.firstSlot,true);
        stagedItem.thirdSlot = new ImageVariant(DataSourceProvider.scaleBitmap((BitmapDrawable) stagedItem.firstSlot, 400, 400, false), false);
        final TrackSelectionHelper staged = stagedItem;
        messageEditText.setText("");
        stagedMediaView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        stagedMediaView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        stagedMediaView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        stagedMediaView.setImageDrawable((BitmapDrawable)staged.firstSlot);
        showStagedMedia();
    }
    
    
    /**
     * Acts only when the event's code matches the open chat. The conversation is looked up by this
     * fragment's friendCode field, and the map must hold an entry for it.
     */
    public final void notifyTyping(String friendCode) {
        String contact = friendCode;
        if (chat != null && contact.equals(chat.friendCode)) {
            final String destination = VelroMexApplication.instance.conversations.get(this.friendCode).conversationId;
            
            // The time is stored in the field and also handed to the task. The task keeps the
            // value from when it was scheduled, while later calls keep moving lastTypingTime.
            this.lastTypingTime = System.currentTimeMillis();
            final long typingTime = this.lastTypingTime;
            
            TypingTask typingTask = new TypingTask(this, typingTime);
    
            // Runs the typing task after a 2000 ms delay on the shared timer; the send task is
            // posted to the main thread right away.
            AppThreads.timer.schedule(new RunnableTimerTask(typingTask, 2), 2000L);
    
            AppThreads.postToMain(new MessageSendTask(this, false, destination, 7));
        }
    }
    
    /**
     * Seeds the clock with a fixed calendar instant, then replaces it with the first message's
     * time when there is one. That gives the first message a diff of 0 in markDateHeader, so it
     * always shows a header.
     */
    public final void initLastMessageTime(){
        lastMessageTime = new GregorianCalendar(2000, 0, 1).getTimeInMillis();
        if(chat.getMessages().size() > 0){
            final ChatMessage firstMessage = chat.getMessages().get(0);
            lastMessageTime = firstMessage.sentDate.getTime();
        }
    }
    
    /**
     * Marks headers in list order and then refreshes the whole adapter at once; nothing happens
     * when offline or given null. The messages are expected to already be in the chat, because
     * only the adapter is notified.
     */
    public final void addMessages(List<ChatMessage> messages) {
        if (!ConnectionState.isOnline()) {
            return;
        }
        if (messages != null) {
            for (ChatMessage newMessage : messages) {
                markDateHeader(newMessage);
            }
            this.messageAdapter.notifyDataSetChanged();
            scrollToBottom();
        }
    }
    
    /**
     * Nothing is scrolled for an empty list, but the stack mode is still recomputed.
     */
    public final void scrollToBottom(){
        final int itemCount = messageAdapter.getItemCount();
        if(itemCount > 0){
            this.recyclerView.scrollToPosition(itemCount - 1);
        }
        updateStackFromEnd();
    }
    
    /**
     * The menu is registered only while it opens and is unregistered right after, so a long press
     * on mainView does not open it later.
     */
    public final void showAttachMenu(){
        final Activity activity = this.getActivity();
        final View v = this.getView();
        this.contextMenuMode = 1;
        final RelativeLayout mainView = (RelativeLayout) v.findViewById(R.id.mainView);
        super.registerForContextMenu(mainView);
        activity.openContextMenu(mainView);
        super.unregisterForContextMenu(mainView);
    }
    
    public final void showStagedMedia(){
        stagedMediaWrapper.setVisibility(View.VISIBLE);
        final RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) messageEditText.getLayoutParams();
        lp.addRule(RelativeLayout.RIGHT_OF, stagedMediaWrapper.getId());
        lp.addRule(RelativeLayout.BELOW, 0);
        messageEditText.setLayoutParams(lp);
    }
    
    /**
     * Stacks from the end when the first visible item is past the top, or when it is at the top
     * but fewer rows are laid out than the message count minus one. With 30 messages, first
     * visible 0 and 10 children, 10 < 29 gives true. When nothing is laid out, the position is -1
     * and the result is false.
     */
    public final void updateStackFromEnd() {
    
        final LinearLayoutManager llm = (LinearLayoutManager) this.recyclerView.getLayoutManager();
        final int childCount = this.recyclerView.getChildCount();
        final int firstVisibleItem = llm.findFirstVisibleItemPosition();
        if (firstVisibleItem >= 0 && (firstVisibleItem != 0 || childCount < this.chat.getMessages().size() - 1)) {
            llm.setStackFromEnd(true);
        }
        else {
            llm.setStackFromEnd(false);
        }
        
    }
    
    // ====================================================================================================
    // Fragment overrides
    
    
    
    @Override
    public final void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        
        // The view built in onCreateView must exist here, because the views below are looked up
        // from it.
        final FragmentActivity activity = getActivity();
        final View view = getView();
        
        // register the notification and event handlers
        EventBus.getInstance().register(null, "com.velromex.chat.ChatService.NOTIFICATION_TOTAL_UNREAD_COUNT_CHANGED", new ChatEventHandler(this, 4), new WeakReference<BaseFragment>(this));
        EventBus.getInstance().register(null, "com.velromex.chat.ChatService.NOTIFICATION_SEND_CHAT_FEEDBACK", new ChatEventHandler(this, 5), new WeakReference<BaseFragment>(this));
        EventBus.getInstance().register(null, "com.velromex.chat.Chat.NOTIFICATION_CHAT_TYPING", new ChatEventHandler(this, 6), new WeakReference<BaseFragment>(this));
        EventBus.getInstance().register(null, "com.velromex.chat.Chat.NOTIFICATION_CHAT_TYPING_OUTGOING", new ChatEventHandler(this, 7), new WeakReference<BaseFragment>(this));
        EventBus.getInstance().register(null, "com.velromex.apng.velromex.NOTIFICATION_APNG_PROCESSED", new ChatEventHandler(this, 8), new WeakReference<BaseFragment>(this));
        
        final Button sendButton = (Button) getView().findViewById(R.id.sendButton);
        Preconditions.checkNotNull(sendButton);
        sendButton.setOnClickListener(new ChatClickListener(this, 0));
        
        // The fragment must be created with an arguments bundle; a missing bundle throws on the
        // first read.
        final Bundle b = getArguments();
        friendCode = b.getString("friendCode");
        friendName = b.getString("name");
        sendGiftOnStart = b.getBoolean("sendGift", false);
        hostActivity.setTitle(friendName);
        
        // The flag is reset after one use, so the gift dialog opens only once per setup.
        if (sendGiftOnStart) {
            intentUtil.openGiftDialog();
            sendGiftOnStart = false;
        }
        
        // get the chat activity and initialize it's properties
        this.chat = VelroMexApplication.instance.chatManager.getChat(friendCode, true);
        
        // The adapter must exist before addMessages and initLastMessageTime below, which notify it
        // and read the chat it wraps.
        final ChatAdapter adapter = new ChatAdapter();
        adapter.activity = activity;
        adapter.friendCode = friendCode;
        adapter.dateFormat = dateFormat;
        adapter.recyclerView = this.recyclerView;
        adapter.acceptDrawable = activity.getResources().getDrawable(R.drawable.accept_image);
        adapter.chat = this.chat;
        adapter.fragment = this;
        this.messageAdapter = adapter;
        this.recyclerView.setAdapter(adapter);
        
        EventBus.getInstance().register(null, "com.velromex.chat.ChatService.NOTIFICATION_CHATS_UPDATED_FROM_CLOUD", new ChatEventHandler(this, 9), null);
        
        this.messageEditText = (WHMessageEditText) ((RelativeLayout) view.findViewById(R.id.newTextBackground)).findViewById(R.id.messageEditText);
        // messageEditTextWrapper was found in onCreateView, so this depends on that view having
        // been inflated.
        messageEditTextWrapper.setOnClickListener(new ChatClickListener(this, 1));
        
        this.chatReceiver = new ChatReceiver(this, 5);
        
        // set up a broadcast receiver to know when a new message has been received
        final IntentFilter filter = new IntentFilter();
        filter.addAction("com.velromex.velromex.CHATMESSAGES");
        
        BroadcastHelper.register(activity, chatReceiver, filter);
        
        //initialize last message time from this convo's first message.
        initLastMessageTime();
        
        addMessages(chat.getMessages());
        
        final RequestDispatcher analytics = SessionManager.getInstance().getRequestDispatcher();
        
        analytics.addListener(new ScreenRequestListener(this, 2), "sF");
    
        EventBus.getInstance().register(null, "SoftKeyboardListener.Hide", new ChatEventHandler(this, 0), null);
        EventBus.getInstance().register(null, "SoftKeyboardListener.Show", new ChatEventHandler(this, 1), null);
    
    
    }
    
    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode ,data);
        Uri selectedUri = null;
        // Every failure in the branches below, including an IOException from stageImage, is caught
        // at the end and logged with the uri, if any.
        try {
            if (Log.isLoggable(LOG_TAG, Log.INFO))
                Log.i(LOG_TAG, "############################################# LiveChatActivity:onActivityResult() :  requestCode = " + requestCode + ", resultCode = " + resultCode + ", RESULT_OK = " + Activity.RESULT_OK);
            
            switch (requestCode) {
                case 21:
                    if (resultCode != Activity.RESULT_OK) {
                        Log.w(LOG_TAG, "Camera not returning RESULT_OK");
                        break;
                    }
                    // The captured file is deleted in the finally block whether staging succeeds
                    // or throws, because the bitmap is already in memory once stageImage returns.
                    final File file = new File(intentUtil.cameraImagePath);
                    try {
                        selectedUri = Uri.fromFile(file);
                        stageImage(selectedUri);
                    }
                    finally {
                        file.delete();
                    }
                    break;
                case 36:
                    if (resultCode != Activity.RESULT_OK || data == null) {
                        Log.w(LOG_TAG, "Gallery not returning RESULT_OK or data is null");
                        break;
                    }
                    final int section = data.getIntExtra("GiftIndex", -1);
                    final int index = data.getIntExtra("SectionIndex", -1);
                    // Both extras must be present; -1 marks a missing one, and the result is then
                    // ignored.
                    if (section == -1 || index == -1) break;
    
                    final List<? extends PendingMedia> giftItems = Collections.unmodifiableList(VelroMexApplication.instance.giftCatalog.sections.get(index).items);
                    PendingMedia pm = giftItems.get(section);
                    stagePendingItem(pm);
                    messageAdapter.notifyDataSetChanged();
                    break;
                // Every other request code lands here, including 11, which both gallery pickers in
                // onContextItemSelected use.
                default:
                    Log.i(LOG_TAG, "onActivityResult default REQUEST_CODE_PICK_IMAGE");
                    if (resultCode != Activity.RESULT_OK || data == null) {
                        Log.w(LOG_TAG, "Gallery not returning RESULT_OKAY or data is null");
                        break;
                    }
                    selectedUri = data.getData();
                    stageImage(selectedUri);
                    break;
            }
        }
        catch (final Exception e) {
            Log.e(LOG_TAG, "Unable to retrieve image file : " + selectedUri, e);
        }
    }
    
    @Override
    public final boolean onContextItemSelected(final MenuItem item) {
        final int position = contextPosition;
        final Activity activity = getActivity();
        
        // Items 0, 1 and 2 match the ids added by hand in onCreateContextMenu; the rest come from
        // the inflated resource menus.
        switch (item.getItemId()) {
            case 0:
                intentUtil.openCamera(getActivity());
                break;
            case 1:
                // Drops any staged media before the picker opens, so the pick replaces it.
                stagedItem = null;
                String manufacturer = android.os.Build.MANUFACTURER;
                String model = android.os.Build.MODEL;
                final String sDeviceModel = manufacturer + " " + model;
                if (Log.isLoggable(LOG_TAG, Log.INFO))
                    Log.i(LOG_TAG, " sDeviceModel = " + sDeviceModel);
                // Devices whose manufacturer-and-model string contains the checked name get
                // ACTION_GET_CONTENT, and all others get ACTION_PICK. Both use request code 11, so
                // onActivityResult handles the result in its default branch.
                if (sDeviceModel.indexOf("Kindle Fire") == -1) { // Kindle Fire
                    final Intent intent;
                    intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    startActivityForResult(Intent.createChooser(intent, getString(R.string.select_image_gallery_app)), 11);
                    Log.i(LOG_TAG, "Calling startActivityForResult, ACTION_PICK");
                } else {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                    startActivityForResult(Intent.createChooser(intent, getString(R.string.select_image_gallery_app)), 11);
                    Log.i(LOG_TAG, "Calling startActivityForResult, ACTION_GET_CONTENT");
                }
                break;
            case 2:
                AppThreads.execute(new ChatTask(this, 2));
                break;
            case R.id.livechat_delete_message:
                // Uses the position captured when the menu was created, not the current selection,
                // which can differ by now.
                AppThreads.execute(new ServerUpdateTask(position, 4, this));
                break;
            case R.id.livechat_delete_all_messages:
                AppThreads.execute(new PostTask(1));
                this.messageAdapter.notifyDataSetChanged();
                break;
            case R.id.livechat_send_gift:
                intentUtil.openGiftDialog();
                break;
            case R.id.copy:
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the messageText field, so that field has to be set before this item is
                // chosen.
                ClipData clip = ClipData.newPlainText("MessageText", messageText);
                clipboard.setPrimaryClip(clip);
                break;
            default:
                return super.onContextItemSelected(item);
        }
        return true;
    }
    
    @Override
    public final void onCreateContextMenu(final ContextMenu menu, final View v, final ContextMenu.ContextMenuInfo menuInfo) {
        // The tag must be an Integer. A missing tag or another type throws, and the catch turns
        // that into -1.
        try {
            contextPosition = (Integer) v.getTag();
        } catch (Exception e) {
            contextPosition = -1;
        }
        
        super.onCreateContextMenu(menu, v, menuInfo);
        final Activity activity = getActivity();
        final MenuInflater inflater;
        
        mode_switch:
        switch (RowCounts.ordinal(contextMenuMode)) {
            case 0: {
                // The camera item is added only when the device reports a camera, so item 0 may be
                // absent.
                if (activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA))
                    menu.add(0, 0, 0, R.string.take_photo_button_label);
                menu.add(0, 1, 1, R.string.choose_photo_button_label);
                break mode_switch;
            }
            case 1: {
                menu.setHeaderTitle(R.string.chat_as_permissions_title);
                menu.add(0, 2, 0, R.string.chat_as_permission_send_photo);
                break mode_switch;
            }
            // After inflating, control falls into the default case, which just breaks.
            case 2: {
                inflater = activity.getMenuInflater();
                inflater.inflate(R.menu.live_chat_context_menu, menu);
            }
            default:
                break mode_switch;
        }
    }
    
    @Override
    public final void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        ((AbstractWHActivity)hostActivity).menuEnabled = false;
        inflater.inflate(R.menu.live_chat_options_menu, menu);
    }
    
    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.new_live_chat, container, false);
        messageTypingWrapper = view.findViewById(R.id.messageTypingViewWrapper);
        typingTextView = view.findViewById(R.id.typingTextView);
        messageEditTextWrapper = view.findViewById(R.id.messageEditTextWrapper);
        stagedMediaWrapper = messageEditTextWrapper.findViewById(R.id.staged_media_wrapper);
        stagedMediaView = stagedMediaWrapper.findViewById(R.id.staged_media);
        
        return view;
    }
    
    @Override
    public final void onDestroy() {
        final Context context = getActivity();
        // The destroyed event is posted first, while the fragment's state is still in place.
        EventBus.getInstance().post(null, "com.velromex.chat.DESTROYED", null);
        
        // Cleared before hideStagedMedia, so the preview and the field are both empty afterwards.
        stagedItem = null; // don't keep image until next activity created.
        hideStagedMedia();
        context.unregisterReceiver(this.chatReceiver);
        
        EventBus.getInstance().unregister(this,null);
        AppThreads.execute(new ChatTask(this, 1));
        super.unregisterForContextMenu(this.recyclerView);
        super.onDestroy();
    }
    
    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        final FragmentActivity activity = getActivity();
        
        switch (item.getItemId()) {
            case R.id.deleteallmessages: {
                final ConversationInfo info = VelroMexApplication.instance.conversations.get(friendCode);
                // When there is no conversation info, an empty key is passed to the store.
                final String conversationKey = info != null ? info.conversationKey : "";
                MessageStore messageStore = VelroMexApplication.instance.messageStore;
                final DeleteCallback callback = new DeleteCallback(this, 22);
                // off the main thread delete directly, otherwise hand it to the executor
                if (Looper.getMainLooper() != Looper.myLooper()) {
                    messageStore.deleteMessagesSync(friendCode, conversationKey);
                    callback.onResult(null);
                } else {
                    VelroMexApplication.instance.getExecutor().execute(new StoreTask(messageStore, friendCode, conversationKey, callback, 1));
                }
                return true;
            }
            case R.id.photos: {
                // Taps that arrive while photoPending is true are ignored and still reported as
                // handled.
                if (this.photoPending){
                    Log.i(LOG_TAG, "Photo Button Clicked, ignoring as already handling");
                } else {
                    this.photoPending = true;
                    ApiClient apiClient = VelroMexApplication.instance.apiClient;
                    final PhotoCallback callback = new PhotoCallback(20, this, activity);
                    if (Looper.getMainLooper() != Looper.myLooper()) {
                        throw new IllegalStateException("This method only intended to be called from the main thread");
                    }
                    VelroMexApplication.instance.getExecutor().execute(new BackgroundTask(apiClient, friendCode, callback, 14));
                }
                return true;
            }
            case R.id.sendgiftbutton:
                intentUtil.openGiftDialog();
                return true;
            // Opens the context menu the same way as showAttachMenu, but with mode 2.
            case R.id.permissions:
                
                final Activity activity1 = getActivity();
                final View v = getView();
                this.contextMenuMode = 2;
                final RelativeLayout mainView = (RelativeLayout) v.findViewById(R.id.mainView);
                super.registerForContextMenu(mainView);
                activity1.openContextMenu(mainView);
                super.unregisterForContextMenu(mainView);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    
    
    @Override
    public final void onPause() {
        // Saves the first visible position and its pixel offset below the top padding. For
        // example, a first child whose top is at -40 with padding 0 saves offset -40; with no
        // children, the offset is 0.
        final LinearLayoutManager llm = (LinearLayoutManager) this.recyclerView.getLayoutManager();
        this.savedStackFromEnd = llm.getStackFromEnd();
        this.savedPosition = llm.findFirstVisibleItemPosition();
        View current = this.recyclerView.getChildAt(0);
        this.savedOffset = (current == null) ? 0 : (current.getTop() - llm.getPaddingTop());
        
        super.onPause();
        // Unregisters only the chat-scoped handlers that onResume registers; the handlers from
        // onActivityCreated stay in place until onDestroy.
        EventBus.getInstance().unregister(this, this.chat);
        
        // The refresh task is cancelled and cleared under this fragment's lock, so code that syncs
        // on the same lock never sees a cancelled task still set.
        synchronized (this) {
            if (refreshTimerTask != null) {
                refreshTimerTask.cancel();
                refreshTimerTask = null;
            }
        }
    
    }
    
    @Override
    public final void onResume() {
        super.onResume();
        // register the chat event handlers
        
        EventBus.getInstance().register(this.chat, "com.velromex.chat.Chat.NOTIFICATION_CHAT_ADDED", new ChatEventHandler(this, 2), this);
        EventBus.getInstance().register(this.chat, "com.velromex.chat.Chat.NOTIFICATION_CHAT_REMOVED", new ChatRemovedListener(this), this);
        EventBus.getInstance().register(this.chat, "NOTIFICATION_CHAT_REACTION", new ChatEventHandler(this, 3), this);
        
        final ConversationInfo info = VelroMexApplication.instance.conversations.get(friendCode);
        final String conversationKey = info != null ? info.conversationKey : "";
        MessageStore messageStore = VelroMexApplication.instance.messageStore;
        
        VelroMexApplication.instance.getExecutor().execute(new BackgroundTask(messageStore, conversationKey, friendCode, 6));
        
        Log.i(LOG_TAG, "marking all messages for friend code " + friendCode + " as displayed.");
        AppThreads.execute(new ChatTask(this, 0));
        // Null before onActivityCreated has run. When set, the cursor goes to the end of the text.
        if(this.messageEditText != null) {
            this.messageEditText.setSelection(messageEditText.getText().length(), this.messageEditText.getText().length());
            this.messageEditText.setOnKeyListener(new ChatKeyListener(this));
            // The old watcher is removed before the new one is added, so repeated resumes do not
            // stack text watchers.
            this.messageEditText.removeTextChangedListener(this.textWatcher);
            this.textWatcher = new ChatTextWatcher(this, 1);
            this.messageEditText.addTextChangedListener(this.textWatcher);
        }
        // Restores the position saved in onPause, with the same stack mode, and then resets it.
        // For example, position 12 with offset -40 scrolls item 12 to 40 px above the top. Without
        // a saved position, the list jumps to the newest message.
        if (savedPosition != -1) {
            final LinearLayoutManager llm = (LinearLayoutManager)this.recyclerView.getLayoutManager();
            llm.setStackFromEnd(this.savedStackFromEnd);
            // scroll back to the saved position and offset
            llm.scrollToPositionWithOffset(this.savedPosition, this.savedOffset);
            savedPosition = -1;
            savedOffset = -1;
        } else {
            scrollToBottom();
        }
        hostActivity.setTitle(friendName);
    }
    

    @Override
    public final int getTitleResId() {
        return R.string.velromex_view_chat;
    }
}
