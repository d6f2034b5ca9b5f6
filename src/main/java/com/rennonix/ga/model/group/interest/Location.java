package com.rennonix.ga.model.group.interest;

/**
 * A place interest groups can be searched near: province and city names.
 */
public class Location {
    private String province = "";
    private String city = "";

    public Location() {
    }

    public Location(String province, String city) {
        this.province = province;
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }
}
