package loyalty.app.sdk.modules.offers;

import no.dravanor.loyaltyapp.parque_principado.R;

/**
 * The carbon offer screen's view ids.
 */
public final class ViewIds {
    public static final int button_carbon_use = R.id.button_carbon_use;
    public static final int carbon_content = R.id.carbon_content;
    public static final int carbon_error = R.id.carbon_error;
    public static final int carbon_loading = R.id.carbon_loading;
    public static final int ib_like = R.id.ib_like;
    public static final int ib_share = R.id.ib_share;
    public static final int iv_carbon_image = R.id.iv_carbon_image;
    public static final int scanning_container = R.id.scanning_container;
    public static final int toolbar = R.id.toolbar;
    public static final int tv_body = R.id.tv_body;
    public static final int tv_caption = R.id.tv_caption;
    public static final int tv_expiration = R.id.tv_expiration;
    public static final int tv_header = R.id.tv_header;
    public static final int tv_usage = R.id.tv_usage;
}
