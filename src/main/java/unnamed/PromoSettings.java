package unnamed;

/** The YOS deals promotion of the new-user menu: its page and its banner in English and Malay; empty, no banner shows. */
public final class PromoSettings {
    public String yosDealsPromoUrl = "";
    public String yosDealsPromoImageEn = "";
    public String yosDealsPromoImageBm = "";
}
