/*
 * Keeps one view reference that presenters read through getView. attachView replaces any earlier
 * view and detachView clears it.
 */
package app.shared.core.base.mvp;

/**
 * Holds the attached view; getView() is null while no view is attached, so results that arrive
 * after detachView are dropped by the callers' null checks.
 */
public abstract class BasePresenter<V extends BaseView> {
    private V view;

    public void attachView(V view) {
        this.view = view;
    }

    /**
     * retainInstance: whether the presenter outlives the view (kept for a configuration change).
     * Either way the view is let go.
     */
    public void detachView(boolean retainInstance) {
        this.view = null;
    }

    /**
     * Callers must check for null before using the view.
     */
    public V getView() {
        return view;
    }
}
