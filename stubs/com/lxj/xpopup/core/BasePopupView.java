// Stand-in for the XPopup popup library's base popup (BasePopupView): a full-window overlay added to the activity's decor view.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowInsetsController;
import android.widget.FrameLayout;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import com.lxj.xpopup.interfaces.XPopupCallback;

/**
 * Also a LifecycleOwner: CREATED once the content is created, RESUMED while shown (STARTED while the host
 * activity is paused), DESTROYED on dismiss. The popup observes its own lifecycle, so subclass methods
 * annotated with @OnLifecycleEvent are called.
 */
public class BasePopupView extends FrameLayout implements LifecycleOwner, LifecycleObserver {
    private static final int SHADOW_COLOR = 0x80000000;

    boolean hasShadowBg = true;
    boolean dismissOnTouchOutside = true;
    boolean dismissOnBackPressed = true;
    int maxHeight;
    XPopupCallback callback;
    Boolean lightStatusBar;
    Boolean lightNavigationBar;
    Integer navigationBarColor;
    boolean destroyOnDismiss;
    boolean hasNavigationBar;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Runnable dismissTask = this::dismiss;
    private ContentFrame contentFrame;
    private View implView;
    private boolean created;
    private boolean downOutside;
    private Window shownWindow;
    private int savedNavColor;
    private int savedAppearance;
    private LifecycleRegistry lifecycleRegistry;
    private Lifecycle hostLifecycle;
    private final LifecycleEventObserver hostObserver = (source, event) -> onHostEvent(event);

    public BasePopupView(Context context) {
        super(context);
        setClickable(true);
        setFocusableInTouchMode(true);
        newLifecycle();
    }

    @Override
    public Lifecycle getLifecycle() { return lifecycleRegistry; }

    private void newLifecycle() {
        lifecycleRegistry = new LifecycleRegistry(this);
        lifecycleRegistry.addObserver(this);
    }

    /** Layout resource of the popup's content; 0 means no content. */
    protected int getImplLayoutId() { return 0; }

    /** The widest the content may be, in px; 0 for no limit. */
    protected int getMaxWidth() { return 0; }

    /** The content's width, in px; 0 to take the layout's own. */
    protected int getPopupWidth() { return 0; }

    /** Called once, after the content is inflated and before the first show. */
    protected void onCreate() { }

    protected void onShow() { }

    protected void onDismiss() { }

    /** Where the content sits inside the full-window popup; by default it fills the popup. */
    protected FrameLayout.LayoutParams createContentLayoutParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /** The view inflated from getImplLayoutId(), or null before the first show. */
    public View getPopupImplView() { return implView; }

    /** Applies builder options (used by XPopup.Builder.asCustom). */
    public void applyOptions(boolean hasShadowBg, boolean dismissOnTouchOutside, boolean dismissOnBackPressed,
                             int maxHeight, XPopupCallback callback, Boolean lightStatusBar,
                             Boolean lightNavigationBar, Integer navigationBarColor) {
        this.hasShadowBg = hasShadowBg;
        this.dismissOnTouchOutside = dismissOnTouchOutside;
        this.dismissOnBackPressed = dismissOnBackPressed;
        this.maxHeight = maxHeight;
        this.callback = callback;
        this.lightStatusBar = lightStatusBar;
        this.lightNavigationBar = lightNavigationBar;
        this.navigationBarColor = navigationBarColor;
    }

    /** Applies all builder options, including whether the popup is destroyed on dismiss and leaves room for the navigation bar. */
    public void applyOptions(boolean hasShadowBg, boolean dismissOnTouchOutside, boolean dismissOnBackPressed,
                             int maxHeight, XPopupCallback callback, Boolean lightStatusBar,
                             Boolean lightNavigationBar, Integer navigationBarColor,
                             boolean destroyOnDismiss, boolean hasNavigationBar) {
        applyOptions(hasShadowBg, dismissOnTouchOutside, dismissOnBackPressed, maxHeight, callback,
                lightStatusBar, lightNavigationBar, navigationBarColor);
        this.destroyOnDismiss = destroyOnDismiss;
        this.hasNavigationBar = hasNavigationBar;
    }

    /**
     * Shows at once with no animation, and calls onShow and the callback's onShow right away; the
     * library animates the popup in and calls them once that animation ends.
     */
    public BasePopupView show() {
        if (isShow()) return this;
        Activity activity = findActivity(getContext());
        if (activity == null) throw new IllegalStateException("popup context is not an Activity");
        // A dismissed popup's lifecycle is DESTROYED for good; a popup shown again gets a fresh one.
        if (lifecycleRegistry.getCurrentState() == Lifecycle.State.DESTROYED) newLifecycle();
        if (!created) {
            created = true;
            contentFrame = new ContentFrame(getContext());
            addView(contentFrame, createContentLayoutParams());
            int layoutId = getImplLayoutId();
            if (layoutId != 0) {
                implView = LayoutInflater.from(getContext()).inflate(layoutId, contentFrame, false);
                contentFrame.addView(implView);
            }
            onCreate();
            if (callback != null) callback.onCreated(this);
        }
        lifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
        setBackgroundColor(hasShadowBg ? SHADOW_COLOR : Color.TRANSPARENT);
        Window window = activity.getWindow();
        ((ViewGroup) window.getDecorView()).addView(this,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        applyWindowLook(window);
        requestFocus();
        // RESUMED while shown, but no further than the host activity: a paused host keeps the popup STARTED,
        // and the host's later ON_PAUSE / ON_RESUME are forwarded while the popup shows.
        Lifecycle.State target = Lifecycle.State.RESUMED;
        if (activity instanceof LifecycleOwner) {
            hostLifecycle = ((LifecycleOwner) activity).getLifecycle();
            if (!hostLifecycle.getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) target = Lifecycle.State.STARTED;
        }
        lifecycleRegistry.setCurrentState(target);
        if (hostLifecycle != null) hostLifecycle.addObserver(hostObserver);
        onShow();
        if (callback != null) callback.onShow(this);
        return this;
    }

    /**
     * Removes the popup at once; the library first plays its dismiss animation and calls onDismiss
     * after it.
     */
    public void dismiss() {
        mainHandler.removeCallbacks(dismissTask);
        ViewParent parent = getParent();
        if (!(parent instanceof ViewGroup)) return;
        ((ViewGroup) parent).removeView(this);
        if (hostLifecycle != null) {
            hostLifecycle.removeObserver(hostObserver);
            hostLifecycle = null;
        }
        restoreWindowLook();
        onDismiss();
        if (callback != null) callback.onDismiss(this);
        lifecycleRegistry.setCurrentState(Lifecycle.State.DESTROYED);
    }

    private void onHostEvent(Lifecycle.Event event) {
        if (!isShow()) return;
        Lifecycle.State state = lifecycleRegistry.getCurrentState();
        switch (event) {
            case ON_RESUME:
                if (state == Lifecycle.State.STARTED) lifecycleRegistry.setCurrentState(Lifecycle.State.RESUMED);
                break;
            case ON_PAUSE:
                if (state == Lifecycle.State.RESUMED) lifecycleRegistry.setCurrentState(Lifecycle.State.STARTED);
                break;
            case ON_DESTROY:
                dismiss(); // the host window is going away
                break;
            default:
                break;
        }
    }

    public boolean isShow() { return getParent() != null; }

    public void delayDismiss(long ms) {
        mainHandler.removeCallbacks(dismissTask);
        mainHandler.postDelayed(dismissTask, ms);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches the content does not consume land here; a tap outside the content may dismiss.
        boolean outside = isOutsideContent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downOutside = outside;
                break;
            case MotionEvent.ACTION_UP:
                if (downOutside && outside && dismissOnTouchOutside) dismiss();
                downOutside = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                downOutside = false;
                break;
            default:
                break;
        }
        return true; // never let touches fall through to the activity below
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && isShow()) {
            if (event.getAction() == KeyEvent.ACTION_UP && dismissOnBackPressed) dismiss();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private boolean isOutsideContent(MotionEvent event) {
        if (contentFrame == null) return true;
        Rect r = new Rect();
        contentFrame.getHitRect(r);
        return !r.contains((int) event.getX(), (int) event.getY());
    }

    private void applyWindowLook(Window window) {
        shownWindow = window;
        savedNavColor = window.getNavigationBarColor();
        if (navigationBarColor != null) window.setNavigationBarColor(navigationBarColor);
        WindowInsetsController c = insetsController(window);
        if (c == null) return;
        savedAppearance = c.getSystemBarsAppearance();
        if (lightStatusBar != null) {
            int flag = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS;
            c.setSystemBarsAppearance(lightStatusBar ? flag : 0, flag);
        }
        if (lightNavigationBar != null) {
            int flag = WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS;
            c.setSystemBarsAppearance(lightNavigationBar ? flag : 0, flag);
        }
    }

    private void restoreWindowLook() {
        Window window = shownWindow;
        shownWindow = null;
        if (window == null) return;
        if (navigationBarColor != null) window.setNavigationBarColor(savedNavColor);
        WindowInsetsController c = insetsController(window);
        if (c != null && (lightStatusBar != null || lightNavigationBar != null)) {
            int mask = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                    | WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS;
            c.setSystemBarsAppearance(savedAppearance & mask, mask);
        }
    }

    private static WindowInsetsController insetsController(Window window) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? window.getInsetsController() : null;
    }

    private static Activity findActivity(Context ctx) {
        while (ctx instanceof ContextWrapper) {
            if (ctx instanceof Activity) return (Activity) ctx;
            ctx = ((ContextWrapper) ctx).getBaseContext();
        }
        return null;
    }

    /** Holds the inflated content: its width is getPopupWidth() or capped at getMaxWidth(), its height at maxHeight. */
    private final class ContentFrame extends FrameLayout {
        ContentFrame(Context context) { super(context); }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = getPopupWidth() > 0 ? getPopupWidth() : getMaxWidth();
            if (width > 0 && (getPopupWidth() > 0 || MeasureSpec.getSize(widthMeasureSpec) > width)) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
            }
            if (maxHeight > 0) {
                int mode = MeasureSpec.getMode(heightMeasureSpec);
                int size = MeasureSpec.getSize(heightMeasureSpec);
                if (mode == MeasureSpec.UNSPECIFIED || size > maxHeight) {
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight,
                            mode == MeasureSpec.EXACTLY ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
                }
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
