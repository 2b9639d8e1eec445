/*
 * Carries one shop's id, name, details text, logo name and coordinates as get/set pairs that store
 * and return values unchanged, with no checks, so a field never set reads as 0, 0.0 or null.
 */
package model;

/**
 * A vape shop row of tblshops, as the shop lists and details screens show it.
 */
public class Shop {

    private int id;
    private String name;
    /**
     * For the bundled shops this holds the street address, e.g. "12 Jupiter St, Makati City".
     */
    private String details;
    private String logo;
    /**
     * Decimal degrees, e.g. 14.564 and 121.03 for Cloud Nine Vapes.
     */
    private double latitude;
    private double longitude;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
