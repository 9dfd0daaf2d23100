/*
 * A side drawer view that inflates a menu column of four buttons and a content area holding a
 * title and four lists. Callers fill it with addTools, addThumbnails, addFiles or addTags, each of
 * which reveals the menu column and that panel's button. A button tap goes through onClick to
 * switchSideDrawer. switchSideDrawer records mCurrentType, selects one button, shows only the
 * matching list, and slides the whole view by the content width. receiveListener then tells the
 * OnSDListener the matching offset. The first layout pass applies the closed offset, because the
 * content width is only known after layout.
 */
package com.evdazo.comlib.widget.drawer.side;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdazo.comlib.R;
import com.evdazo.comlib.base.IBaseView;
import com.evdazo.comlib.base.RecyclerViewItemClickListener;

/**
 * Description: SideDrawer is 侧边栏控件
 *
 */

public class SideDrawer extends FrameLayout implements IBaseView, View.OnClickListener {

    /**
     * True until the first onLayout, which uses it to apply the closed offset exactly once.
     */
    private boolean mIsInit;

    private final Context mContext;

    /**
     * May stay null; receiveListener then reports nothing.
     */
    private OnSDListener mOnSDListener;

    /**
     * mContentLl's measured width is the slide distance used by onLayout, switchSideDrawer and
     * receiveListener.
     */
    private LinearLayout mMenuLl;
    private LinearLayout mContentLl;

    private SideDrawerButton mToolsSdb;
    private SideDrawerButton mThumbnailsSdb;
    private SideDrawerButton mFilesSdb;
    private SideDrawerButton mTagsSdb;

    private TextView mTitleTv;
    private RecyclerView mToolsRv;
    private RecyclerView mThumbnailsRv;
    private RecyclerView mFilesRv;
    private RecyclerView mTagsRv;


    /**
     * Panel currently open, NONE when closed; onClick reads it to decide between toggling closed
     * and switching, and receiveListener reads it to pick the offset.
     */
    private MenuType mCurrentType;

    private boolean mIsHide;

    public SideDrawer(@NonNull Context context) {
        this(context, null);
    }

    public SideDrawer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * State fields are set before init() so that later calls see a closed drawer with nothing
     * selected.
     */
    public SideDrawer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mIsInit = true;
        mCurrentType = MenuType.NONE;
        mIsHide = true;
        this.mContext = context;
        init();
        retrieveAttributes(attrs);
    }

    @Override
    public void retrieveAttributes(AttributeSet attrs) {

    }

    @Override
    public void init() {

        // The layout is inflated without a parent and then added with WRAP_CONTENT width and
        // MATCH_PARENT height, so the drawer is as wide as its inflated content.
        View inflate = inflate(mContext, R.layout.layout_side_drawer, null);
        addView(inflate, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

        this.mMenuLl = inflate.findViewById(R.id.sd_menu_ll);
        this.mContentLl = inflate.findViewById(R.id.sd_context_ll);
        this.mTitleTv = inflate.findViewById(R.id.sd_title_tv);
        this.mToolsRv = inflate.findViewById(R.id.sd_tools_rv);
        this.mThumbnailsRv = inflate.findViewById(R.id.sd_thumbnails_rv);
        this.mFilesRv = inflate.findViewById(R.id.sd_files_rv);
        this.mTagsRv = inflate.findViewById(R.id.sd_tags_rv);
        this.mToolsSdb = inflate.findViewById(R.id.sd_tools_sdb);
        this.mThumbnailsSdb = inflate.findViewById(R.id.sd_thumbnails_sdb);
        this.mFilesSdb = inflate.findViewById(R.id.sd_files_sdb);
        this.mTagsSdb = inflate.findViewById(R.id.sd_tags_sdb);
        // All four buttons share this view's onClick, which tells them apart by view id.
        this.mToolsSdb.setOnClickListener(this);
        this.mThumbnailsSdb.setOnClickListener(this);
        this.mFilesSdb.setOnClickListener(this);
        this.mTagsSdb.setOnClickListener(this);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Widths are zero before layout, so the closed offset cannot be set in the constructor.
        // For a content area 300 px wide, translationX becomes 300, which moves the view right by
        // exactly the content width.
        if (mIsInit) {
            mIsInit = false;
            //初始化隐藏
            setTranslationX(mContentLl.getWidth());
        }
    }

    /**
     * Shows the menu column and this panel's button, then installs a vertical LinearLayoutManager,
     * the fixed-size hint and the adapter. Whether the list is visible is left to
     * switchSideDrawer. The tools list gets no item-click forwarding.
     */
    public void addTools(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter) {
        showMenu();
        mToolsSdb.setVisibility(View.VISIBLE);
        mToolsRv.setLayoutManager(new LinearLayoutManager(mContext));
        mToolsRv.setHasFixedSize(true);
        mToolsRv.setAdapter(adapter);
    }

    /**
     * Same setup as addTools, plus a RecyclerViewItemClickListener on the list that passes each
     * tapped holder to listener.
     */
    public void addThumbnails(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, final OnItemClickListener listener) {
        showMenu();
        mThumbnailsSdb.setVisibility(View.VISIBLE);
        mThumbnailsRv.setLayoutManager(new LinearLayoutManager(mContext));
        mThumbnailsRv.setHasFixedSize(true);
        mThumbnailsRv.setAdapter(adapter);
        mThumbnailsRv.addOnItemTouchListener(new RecyclerViewItemClickListener(mThumbnailsRv) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder) {
                listener.onItemClick(viewHolder);
            }
        });
    }

    /**
     * Same pattern as addThumbnails, applied to the files list and its button.
     */
    public void addFiles(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, final OnItemClickListener listener) {
        showMenu();
        mFilesSdb.setVisibility(View.VISIBLE);
        mFilesRv.setLayoutManager(new LinearLayoutManager(mContext));
        mFilesRv.setHasFixedSize(true);
        mFilesRv.setAdapter(adapter);
        mFilesRv.addOnItemTouchListener(new RecyclerViewItemClickListener(mFilesRv) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder) {
                listener.onItemClick(viewHolder);
            }
        });
    }

    /**
     * Same pattern as addThumbnails, applied to the tags list and its button.
     */
    public void addTags(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, final OnItemClickListener listener) {
        showMenu();
        mTagsSdb.setVisibility(View.VISIBLE);
        mTagsRv.setLayoutManager(new LinearLayoutManager(mContext));
        mTagsRv.setHasFixedSize(true);
        mTagsRv.setAdapter(adapter);
        mTagsRv.addOnItemTouchListener(new RecyclerViewItemClickListener(mTagsRv) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder) {
                listener.onItemClick(viewHolder);
            }
        });
    }

    /**
     * Jumps the thumbnails list to position without animation, whether or not that panel is open.
     */
    public void setThumbnailsToPosition(int position) {
        mThumbnailsRv.scrollToPosition(position);
    }

    public void setFilesToPosition(int position) {
        mFilesRv.scrollToPosition(position);
    }

    /**
     * Closes any open panel, then reports offset 0 to the OnSDListener, the same result as tapping
     * the open panel's button.
     */
    public void retract() {
        switchSideDrawer(MenuType.NONE);
        receiveListener();
    }

    public void setOnSDListener(OnSDListener listener) {
        this.mOnSDListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Each branch toggles. Tapping the open panel's button closes the drawer, and any other
        // button switches straight to its own panel. For example, with FILES open, tapping files
        // gives NONE and tapping tags gives TAGS.
        if (v.getId() == R.id.sd_tools_sdb) {
            if (mCurrentType.equals(MenuType.TOOLS)) {
                switchSideDrawer(MenuType.NONE);
            } else {
                switchSideDrawer(MenuType.TOOLS);
            }
        } else if (v.getId() == R.id.sd_thumbnails_sdb) {
            if (mCurrentType.equals(MenuType.THUMBNAILS)) {
                switchSideDrawer(MenuType.NONE);
            } else {
                switchSideDrawer(MenuType.THUMBNAILS);
            }
        } else if (v.getId() == R.id.sd_files_sdb) {
            if (mCurrentType.equals(MenuType.FILES)) {
                switchSideDrawer(MenuType.NONE);
            } else {
                switchSideDrawer(MenuType.FILES);
            }
        } else if (v.getId() == R.id.sd_tags_sdb) {
            if (mCurrentType.equals(MenuType.TAGS)) {
                switchSideDrawer(MenuType.NONE);
            } else {
                switchSideDrawer(MenuType.TAGS);
            }
        }

        // Runs on every click, after mCurrentType has been updated, so the listener receives the
        // offset for the new state.
        receiveListener();
    }

    /**
     * Assigns mCurrentType first, so a following receiveListener sees the new panel. Each case
     * leaves at most one button selected and at most one list visible. translationX is set to 0 to
     * reveal the content, or to the content width to push it out.
     */
    private void switchSideDrawer(MenuType type) {
        this.mCurrentType = type;
        switch (type) {
            // Closing leaves the title text as it was; only the selection, the lists and the
            // translation change.
            case NONE: {
                mToolsSdb.setSelected(false);
                mThumbnailsSdb.setSelected(false);
                mFilesSdb.setSelected(false);
                mTagsSdb.setSelected(false);
                mToolsRv.setVisibility(GONE);
                mThumbnailsRv.setVisibility(GONE);
                mFilesRv.setVisibility(GONE);
                mTagsRv.setVisibility(GONE);
                setTranslationX(mContentLl.getWidth());
            }
            break;

            case TOOLS:
                // The title comes from the MenuType's stored name, so changing an enum constant's
                // string changes the shown heading.
                mTitleTv.setText(type.getName());
                mToolsSdb.setSelected(true);
                mThumbnailsSdb.setSelected(false);
                mFilesSdb.setSelected(false);
                mTagsSdb.setSelected(false);
                mToolsRv.setVisibility(VISIBLE);
                mThumbnailsRv.setVisibility(GONE);
                mFilesRv.setVisibility(GONE);
                mTagsRv.setVisibility(GONE);
                setTranslationX(0);
                break;

            case THUMBNAILS:
                mTitleTv.setText(type.getName());
                mToolsSdb.setSelected(false);
                mThumbnailsSdb.setSelected(true);
                mFilesSdb.setSelected(false);
                mTagsSdb.setSelected(false);
                mToolsRv.setVisibility(GONE);
                mThumbnailsRv.setVisibility(VISIBLE);
                mFilesRv.setVisibility(GONE);
                mTagsRv.setVisibility(GONE);
                setTranslationX(0);
                break;

            case FILES:
                mTitleTv.setText(type.getName());
                mToolsSdb.setSelected(false);
                mThumbnailsSdb.setSelected(false);
                mFilesSdb.setSelected(true);
                mTagsSdb.setSelected(false);
                mToolsRv.setVisibility(GONE);
                mThumbnailsRv.setVisibility(GONE);
                mFilesRv.setVisibility(VISIBLE);
                mTagsRv.setVisibility(GONE);
                setTranslationX(0);
                break;

            case TAGS:
                mTitleTv.setText(type.getName());
                mToolsSdb.setSelected(false);
                mThumbnailsSdb.setSelected(false);
                mFilesSdb.setSelected(false);
                mTagsSdb.setSelected(true);
                mToolsRv.setVisibility(GONE);
                mThumbnailsRv.setVisibility(GONE);
                mFilesRv.setVisibility(GONE);
                mTagsRv.setVisibility(VISIBLE);
                setTranslationX(0);
                break;

            default:
                break;
        }
    }

    /**
     * Only a GONE column is made visible; any other visibility is left unchanged.
     */
    private void showMenu() {
        if (GONE == mMenuLl.getVisibility()) {
            mMenuLl.setVisibility(VISIBLE);
        }
    }

    /**
     * Mirrors the drawer's own slide for neighbouring content. The offset is 0 when closed, and
     * minus the content width when open, e.g. -300 for a 300 px content area.
     */
    private void receiveListener() {
        if (mOnSDListener != null) {
            if (mCurrentType.equals(MenuType.NONE)) {
                mOnSDListener.onMove(0);
            } else {
                mOnSDListener.onMove(-mContentLl.getWidth());
            }
        }
    }
}
