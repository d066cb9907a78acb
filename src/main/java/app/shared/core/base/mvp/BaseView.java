package app.shared.core.base.mvp;

/**
 * A screen that a {@link BasePresenter} drives.
 */
public interface BaseView {
}
