package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import javax.imageio.ImageIO;

/**
 * The dashboard's part of the stub server. The dashboard, PUK and security-id calls are answered by
 * AccountEndpoints from the shared store {@link Accounts}; this class adds the subscribed add-ons of a
 * line: the dashboard's yesAccountTonnageDetail lists, which the add-on usage screen also reads
 * (its fetchTonnageDetails is the dashboard call). It also serves the marketing banners (the CRM rewards API's
 * getBannerList, on the YTL base URL): the campaigns below, by banner type and the line's account type, with
 * their images under /banners/.
 */
public final class DashboardEndpoints {
    private DashboardEndpoints() {
    }

    /** A marketing banner: where it shows (banner type), for whom (PREPAID, POSTPAID or ALL), its art and link. */
    public static final class Banner {
        public final String type;
        public final String audience;
        public final String image;
        public final int color;
        public final String link;

        public Banner(String type, String audience, String image, int color, String link) {
            this.type = type;
            this.audience = audience;
            this.image = image;
            this.color = color;
            this.link = link;
        }
    }

    /** The running campaigns; tests may add or remove some. */
    public static final List<Banner> BANNERS = new ArrayList<>();

    /** The dashboard's account calls are answered by AccountEndpoints; the banners are served here. */
    public static void register(StubServer server) {
        BANNERS.clear();
        BANNERS.add(new Banner("HOME_BANNERS", "ALL", "roaming", 0xFF0066CC,
                "https://www.carrier.example/nativescreen?screen_name=roamingRate&country_name=Japan"));
        BANNERS.add(new Banner("HOME_BANNERS", "PREPAID", "reload", 0xFFE4002B,
                "https://www.carrier.example/nativescreen?screen_name=reload"));
        BANNERS.add(new Banner("HOME_BANNERS", "POSTPAID", "bill", 0xFF2E7D32,
                "https://www.carrier.example/nativescreen?screen_name=billPayment"));
        BANNERS.add(new Banner("HOME_BANNERS_2", "ALL", "addons", 0xFFFFA000,
                "https://www.carrier.example/nativescreen?screen_name=addOns"));
        BANNERS.add(new Banner("FLOATING_BUBBLE_HOME", "ALL", "chat", 0xFF6A1B9A,
                "https://www.carrier.example/nativescreen?screen_name=ilmuChat"));
        server.route("POST", "/getBannerList", DashboardEndpoints::banners);
        server.route("GET", "/banners/{image}", DashboardEndpoints::bannerImage);
    }

    /** The banners of the requested types (comma-separated) for the line's account type. */
    static StubServer.Response banners(StubServer.Request req) {
        JsonObject in = req.json();
        List<String> types = Arrays.asList(String.valueOf(AccountEndpoints.str(in, "banner_type")).toUpperCase().split(","));
        String accountType = AccountEndpoints.str(in, "account_type");
        JsonArray data = new JsonArray();
        for (Banner b : BANNERS) {
            if (!types.contains(b.type)) continue;
            if (!"ALL".equals(b.audience) && !b.audience.equalsIgnoreCase(accountType)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("banner_full_url", "http://" + req.headers.get("host") + "/banners/" + b.image + ".png");
            o.addProperty("redirection_link", b.link);
            o.addProperty("banner_type", b.type);
            data.add(o);
        }
        JsonObject out = new JsonObject();
        out.add("data", data);
        return StubServer.Response.json(out);
    }

    /** A banner's art: a plain picture in the campaign's colour. */
    static StubServer.Response bannerImage(StubServer.Request req) throws Exception {
        for (Banner b : BANNERS) {
            if (!(b.image + ".png").equals(req.pathParams.get("image"))) continue;
            BufferedImage img = new BufferedImage(320, 120, BufferedImage.TYPE_INT_ARGB);
            for (int x = 0; x < 320; x++) for (int y = 0; y < 120; y++) img.setRGB(x, y, b.color);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(img, "png", png);
            return new StubServer.Response(200, "image/png", png.toByteArray());
        }
        return StubServer.Response.json(404, java.util.Map.of("error", "no such banner image"));
    }

    /** A dd/MM/yyyy date as epoch milliseconds in text, as the timestamp fields carry it. */
    static String millis(String date) {
        return String.valueOf(java.time.LocalDate.parse(date, java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy"))
                .atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli());
    }

    /** The line's add-ons of one tonnage type, as SubscribedAddonsDetails. */
    public static JsonArray addOns(Accounts.Line line, String type) {
        JsonArray list = new JsonArray();
        for (Accounts.AddOn addOn : line.addOns) {
            if (!addOn.type.equalsIgnoreCase(type)) continue;
            double unused = Math.max(0, addOn.total - addOn.used);
            JsonObject o = new JsonObject();
            o.addProperty("name", addOn.name);
            o.addProperty("displayName", addOn.displayName);
            o.addProperty("validFromDate", addOn.validFromDate);
            o.addProperty("validToDate", addOn.validToDate);
            o.addProperty("validFromDateInTimestamp", millis(addOn.validFromDate));
            o.addProperty("validToDateInTimestamp", millis(addOn.validToDate));
            o.addProperty("totalBalance", addOn.total);
            o.addProperty("displayTotalBalance", AccountEndpoints.gb(addOn.total));
            o.addProperty("unusedBalance", unused);
            o.addProperty("displayUnusedBalance", AccountEndpoints.gb(unused));
            o.addProperty("displayUsedBalance", AccountEndpoints.gb(addOn.used));
            o.addProperty("unlimited", false);
            o.addProperty("basePlanTonnage", false);
            list.add(o);
        }
        return list;
    }
}
