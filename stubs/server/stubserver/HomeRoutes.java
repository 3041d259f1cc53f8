// Stand-in for the app's API server: Home tab (banners, bonus amount, shop list).
package stubserver;

final class HomeRoutes {
    private HomeRoutes() {}

    static void register(StubServer s) {
        State st = s.state();
        // ApiConstants.bannerListUrl: by page/limit a BannerModel {list, total, page, limit, totalPage};
        // without a page (ApiService.getBanner(), HomeFragment) the plain List<BannerModel>
        s.route("api/front/banner/list", r -> r.str("page").isEmpty() ? st.banners : r.page(st.banners));
        // the bonus amount as text, shown as is
        s.route("api/front/bonus/amount", r -> st.bonusAmount);
        // HomeShopListModel {list: [{mainPic, title, commissionRate, actualPrice, couponPrice, originalPrice}], ...}
        s.route("api/front/home/shop/list", r -> r.page(st.shops));
    }
}
