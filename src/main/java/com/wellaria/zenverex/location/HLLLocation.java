/*
 * Carries one location reading as plain fields: position and motion, error state, indoor details,
 * address parts, source and time, and a place of interest. Each setter stores its value without
 * checks and returns the same object, so a reading can be filled in one chain such as new
 * HLLLocation().setLatitude(lat).setLongitude(lng). clone gives a field-by-field copy, and
 * toString prints a short summary of provider, coordinate type, position, accuracy, time and error
 * code.
 */
package com.wellaria.zenverex.location;

/**
 * One location fix from any source (AMap, Baidu or the system), with its coordinate type
 * ("gcj02", "wgs84", "bd09") and address. Setters return this, so they chain.
 */
public class HLLLocation implements Cloneable {
    /**
     * 0 until set and printed by toString beside the position; errorInfo is not printed.
     */
    private int errorCode;
    private String errorInfo;
    /**
     * gpsAccuracyStatus, satellites and the indoor state ints are stored as given; this class
     * attaches no meaning to their values.
     */
    private int gpsAccuracyStatus;
    private int satellites;
    private int indoorNetworkState;
    private int userIndoorState;
    private int indoorLocationSource;
    private float speed;
    /**
     * radius and accuracy are separate fields that nothing here keeps in step; toString shows only
     * accuracy.
     */
    private float radius;
    private float accuracy;
    private float bearing;
    /**
     * Altitude and the coordinates are doubles: a float keeps about seven significant digits, so a
     * longitude such as 113.9412345 would lose its last digits.
     */
    private double altitude;
    /**
     * Read latitude and longitude together with coordType, which names the system the numbers are
     * in.
     */
    private double latitude;
    private double longitude;
    /**
     * The boolean fields default to false and are read through is-getters.
     */
    private boolean supportIndoorLocation;
    private boolean indoorPark;
    private String adCode;
    private String address;
    /**
     * buildingId and indoorLocationBuildingId are distinct fields, as are the two building names;
     * setting one leaves the other as it was.
     */
    private String buildingId;
    private String buildingName;
    private String city;
    private String cityCode;
    private String coordType;
    private String country;
    private String description;
    private String district;
    /**
     * Floor is text, not a number, so it is kept exactly as the source gives it.
     */
    private String floor;
    private String province;
    private String street;
    private String streetNum;
    private String indoorLocationBuildingId;
    private String indoorLocationBuildingName;
    /**
     * A long stored without conversion; this class applies no unit or clock of its own.
     */
    private long time;
    /**
     * An int code for the source, beside its version text and the provider name; the three are set
     * independently.
     */
    private int locSource;
    private String locSourceVersion;
    private int locType;
    private String provider;
    /**
     * poiId and poiName are set separately, and nothing ties them to the address fields.
     */
    private String poiId;
    private String poiName;

    /**
     * Each getter returns the last value set, or Java's default (0, 0.0, false or null) when its
     * setter was never called.
     */
    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Each setter returns this so calls chain; none validates its argument.
     */
    public HLLLocation setErrorCode(int errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public HLLLocation setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
        return this;
    }

    public int getGpsAccuracyStatus() {
        return gpsAccuracyStatus;
    }

    public HLLLocation setGpsAccuracyStatus(int gpsAccuracyStatus) {
        this.gpsAccuracyStatus = gpsAccuracyStatus;
        return this;
    }

    public int getSatellites() {
        return satellites;
    }

    public HLLLocation setSatellites(int satellites) {
        this.satellites = satellites;
        return this;
    }

    public int getIndoorNetworkState() {
        return indoorNetworkState;
    }

    public HLLLocation setIndoorNetworkState(int indoorNetworkState) {
        this.indoorNetworkState = indoorNetworkState;
        return this;
    }

    public int getUserIndoorState() {
        return userIndoorState;
    }

    public HLLLocation setUserIndoorState(int userIndoorState) {
        this.userIndoorState = userIndoorState;
        return this;
    }

    public int getIndoorLocationSource() {
        return indoorLocationSource;
    }

    public HLLLocation setIndoorLocationSource(int indoorLocationSource) {
        this.indoorLocationSource = indoorLocationSource;
        return this;
    }

    public float getSpeed() {
        return speed;
    }

    public HLLLocation setSpeed(float speed) {
        this.speed = speed;
        return this;
    }

    public float getRadius() {
        return radius;
    }

    public HLLLocation setRadius(float radius) {
        this.radius = radius;
        return this;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public HLLLocation setAccuracy(float accuracy) {
        this.accuracy = accuracy;
        return this;
    }

    public float getBearing() {
        return bearing;
    }

    public HLLLocation setBearing(float bearing) {
        this.bearing = bearing;
        return this;
    }

    public double getAltitude() {
        return altitude;
    }

    public HLLLocation setAltitude(double altitude) {
        this.altitude = altitude;
        return this;
    }

    public double getLatitude() {
        return latitude;
    }

    /**
     * No clamp: 95 is stored as 95.
     */
    public HLLLocation setLatitude(double latitude) {
        this.latitude = latitude;
        return this;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Not wrapped either: 190 stays 190.
     */
    public HLLLocation setLongitude(double longitude) {
        this.longitude = longitude;
        return this;
    }

    /**
     * With this getter and its setter, bean tools see a property named supportIndoorLocation.
     */
    public boolean isSupportIndoorLocation() {
        return supportIndoorLocation;
    }

    public HLLLocation setSupportIndoorLocation(boolean supportIndoorLocation) {
        this.supportIndoorLocation = supportIndoorLocation;
        return this;
    }

    public boolean isIndoorPark() {
        return indoorPark;
    }

    public HLLLocation setIndoorPark(boolean indoorPark) {
        this.indoorPark = indoorPark;
        return this;
    }

    public String getAdCode() {
        return adCode;
    }

    public HLLLocation setAdCode(String adCode) {
        this.adCode = adCode;
        return this;
    }

    public String getAddress() {
        return address;
    }

    public HLLLocation setAddress(String address) {
        this.address = address;
        return this;
    }

    public String getBuildingId() {
        return buildingId;
    }

    public HLLLocation setBuildingId(String buildingId) {
        this.buildingId = buildingId;
        return this;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public HLLLocation setBuildingName(String buildingName) {
        this.buildingName = buildingName;
        return this;
    }

    public String getCity() {
        return city;
    }

    public HLLLocation setCity(String city) {
        this.city = city;
        return this;
    }

    public String getCityCode() {
        return cityCode;
    }

    public HLLLocation setCityCode(String cityCode) {
        this.cityCode = cityCode;
        return this;
    }

    public String getCoordType() {
        return coordType;
    }

    /**
     * Only the label changes: latitude and longitude are not converted when the coordinate type is
     * reset.
     */
    public HLLLocation setCoordType(String coordType) {
        this.coordType = coordType;
        return this;
    }

    public String getCountry() {
        return country;
    }

    public HLLLocation setCountry(String country) {
        this.country = country;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public HLLLocation setDescription(String description) {
        this.description = description;
        return this;
    }

    public String getDistrict() {
        return district;
    }

    public HLLLocation setDistrict(String district) {
        this.district = district;
        return this;
    }

    public String getFloor() {
        return floor;
    }

    public HLLLocation setFloor(String floor) {
        this.floor = floor;
        return this;
    }

    public String getProvince() {
        return province;
    }

    public HLLLocation setProvince(String province) {
        this.province = province;
        return this;
    }

    public String getStreet() {
        return street;
    }

    public HLLLocation setStreet(String street) {
        this.street = street;
        return this;
    }

    public String getStreetNum() {
        return streetNum;
    }

    public HLLLocation setStreetNum(String streetNum) {
        this.streetNum = streetNum;
        return this;
    }

    public String getIndoorLocationBuildingId() {
        return indoorLocationBuildingId;
    }

    public HLLLocation setIndoorLocationBuildingId(String indoorLocationBuildingId) {
        this.indoorLocationBuildingId = indoorLocationBuildingId;
        return this;
    }

    public String getIndoorLocationBuildingName() {
        return indoorLocationBuildingName;
    }

    public HLLLocation setIndoorLocationBuildingName(String indoorLocationBuildingName) {
        this.indoorLocationBuildingName = indoorLocationBuildingName;
        return this;
    }

    public long getTime() {
        return time;
    }

    /**
     * Stored as given, so clone and toString carry the same number.
     */
    public HLLLocation setTime(long time) {
        this.time = time;
        return this;
    }

    public int getLocSource() {
        return locSource;
    }

    public HLLLocation setLocSource(int locSource) {
        this.locSource = locSource;
        return this;
    }

    public String getLocSourceVersion() {
        return locSourceVersion;
    }

    public HLLLocation setLocSourceVersion(String locSourceVersion) {
        this.locSourceVersion = locSourceVersion;
        return this;
    }

    public int getLocType() {
        return locType;
    }

    public HLLLocation setLocType(int locType) {
        this.locType = locType;
        return this;
    }

    public String getProvider() {
        return provider;
    }

    public HLLLocation setProvider(String provider) {
        this.provider = provider;
        return this;
    }

    public String getPoiId() {
        return poiId;
    }

    public HLLLocation setPoiId(String poiId) {
        this.poiId = poiId;
        return this;
    }

    public String getPoiName() {
        return poiName;
    }

    public HLLLocation setPoiName(String poiName) {
        this.poiName = poiName;
        return this;
    }

    @Override
    public HLLLocation clone() {
        try {
            // super.clone copies each field; all are primitives or immutable Strings, so a setter
            // called on either object never changes the other.
            return (HLLLocation) super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot happen because the class implements Cloneable; this override declares no
            // checked exception, so it is wrapped in an AssertionError.
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        // Leaves out the address, indoor and place fields; a null provider or coordType prints as
        // null.
        return "HLLLocation{" + provider + "," + coordType + "," + latitude + "," + longitude + ",accuracy=" + accuracy + ",time=" + time + ",errorCode=" + errorCode + "}";
    }
}
