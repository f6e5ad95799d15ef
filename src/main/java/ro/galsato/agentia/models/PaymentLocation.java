/*
 * Holds one payment point with its bank, name, county and city ids, schedule, address and
 * coordinates, plus a distance value that the caller fills in. compareTo orders locations
 * ascending by that distance. A list of them can therefore be sorted once every element has had
 * setTemporaryDistance called.
 */
package ro.galsato.agentia.models;

public class PaymentLocation implements Comparable<PaymentLocation> {
    private long id;
    private String bank;
    private String tip;
    private String name;
    private long countyId;
    private long cityId;
    private String schedule;
    private String address;
    private double latitude;
    private double longitude;
    /**
     * Boxed Float that stays null until setTemporaryDistance runs. getTemporaryDistance unboxes it
     * and compareTo calls a method on it, so both need it set first.
     */
    private Float temporaryDistance;

    public long getId() {
        return id;
    }

    public String getBank() {
        return bank;
    }

    public String getTip() {
        return tip;
    }

    public String getName() {
        return name;
    }

    public long getCountyId() {
        return countyId;
    }

    public long getCityId() {
        return cityId;
    }

    public String getSchedule() {
        return schedule;
    }

    public String getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getTemporaryDistance() {
        return temporaryDistance;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCountyId(long countyId) {
        this.countyId = countyId;
    }

    public void setCityId(long cityId) {
        this.cityId = cityId;
    }

    public void setSchedule(String schedule) {
        this.schedule = schedule;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setTemporaryDistance(float temporaryDistance) {
        this.temporaryDistance = temporaryDistance;
    }

    @Override
    public int compareTo(PaymentLocation another) {
        // Float.compareTo orders by value, so 1.5f sorts before 3.0f. Two locations with equal
        // distances compare as 0, whatever their other fields.
        return this.temporaryDistance.compareTo(another.temporaryDistance);
    }

    @Override
    public String toString() {
        // The leading newline puts each entry on its own line when a list of locations is printed.
        return "\nPaymentLocation{" +
                "id=" + id +
                ", bank='" + bank + '\'' +
                ", tip='" + tip + '\'' +
                ", name='" + name + '\'' +
                ", countyId=" + countyId +
                ", cityId=" + cityId +
                ", schedule='" + schedule + '\'' +
                ", address='" + address + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", temporaryDistance=" + temporaryDistance +
                '}';
    }
}
