// Stand-in for the app's API server: Home tab (banners, bonus amount, shop list).
package stubserver;

final class HomeRoutes {
    private HomeRoutes() {}

    static void register(StubServer server) {
        State state = server.state();
        // ApiConstants.bannerListUrl: by page/limit a BannerModel {list, total, page, limit, totalPage};
        // without a page (ApiService.getBanner(), HomeFragment) the plain List<BannerModel>
        server.route("api/front/banner/list", r -> r.str("page").isEmpty() ? state.banners : r.page(state.banners));
        // the bonus amount as text, shown as is
        server.route("api/front/bonus/amount", r -> state.bonusAmount);
        // HomeShopListModel {list: [{mainPic, title, commissionRate, actualPrice, couponPrice, originalPrice}], ...}
        server.route("api/front/home/shop/list", r -> r.page(state.shops));
    }
}
