/*
 * Takes a snapshot of an HLLLocation. The constructor reads each value from the source once into a
 * final field, and adds a caller-given sequence and a createdTime read from the system clock.
 * Nothing can be changed after construction. Getters expose most of the values, though some copied
 * fields have none. LocationInfoDao.save hands instances of this class to LocUtils.getBodyMap to
 * build the stored JSON.
 */
package com.wellaria.zenverex.location.collect.model;

import com.wellaria.zenverex.location.HLLLocation;
import com.wp.apm.evilMethod.trace.MethodTracer;

public class LocationWrapper {

    /**
     * errorCode, satellites, accuracy and the address parts city, country, description, district,
     * errorInfo, province, street and streetNum are copied in the constructor, but this class
     * gives them no getter.
     */
    private final int errorCode;

    private final int gpsAccuracyStatus;

    private final int satellites;

    private final int indoorNetworkState;

    private final int userIndoorState;

    private final int indoorLocationSource;

    private final float speed;

    private final float radius;

    private final float accuracy;

    private final float bearing;

    private final double altitude;

    private final double latitude;

    private final double longitude;

    private final boolean supportIndoorLocation;

    private final boolean indoorPark;

    private final String adCode;

    private final String address;

    private final String buildingId;

    private final String buildingName;

    private final String city;

    private final String cityCode;

    private final String coordType;

    private final String country;

    private final String description;

    private final String district;

    private final String errorInfo;

    private final String floor;

    private final String province;

    private final String street;

    private final String streetNum;

    /**
     * This field and indoorBuildingName come from the source's indoor-location building getters
     * and are kept apart from buildingId and buildingName.
     */
    private final String indoorBuildingId;

    private final String indoorBuildingName;

    /**
     * Holds the time carried by the source location, copied as given; unlike createdTime, it is
     * not read from the local clock here.
     */
    private final long time;

    private final int locSource;

    private final String locSourceVersion;

    /**
     * Records epoch milliseconds from System.currentTimeMillis at construction. It can differ from
     * time by however long the sample waited before being wrapped, and it follows any change to
     * the device clock.
     */
    private final long createdTime;

    private final int locType;

    /**
     * Set by the caller rather than read from the source, and nothing here checks it for
     * uniqueness or order.
     */
    private final int sequence;

    /**
     * location must not be null, because the first getter call would throw NullPointerException
     * before any field is assigned. Each final field is written exactly once here.
     */
    public LocationWrapper(int sequence, HLLLocation location) {
        MethodTracer.begin(4778883, "com.wellaria.zenverex.location.collect.model.LocationWrapper.<init>");
        errorCode = location.getErrorCode();
        gpsAccuracyStatus = location.getGpsAccuracyStatus();
        satellites = location.getSatellites();
        indoorNetworkState = location.getIndoorNetworkState();
        userIndoorState = location.getUserIndoorState();
        indoorLocationSource = location.getIndoorLocationSource();
        speed = location.getSpeed();
        radius = location.getRadius();
        accuracy = location.getAccuracy();
        bearing = location.getBearing();
        altitude = location.getAltitude();
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        supportIndoorLocation = location.isSupportIndoorLocation();
        indoorPark = location.isIndoorPark();
        adCode = location.getAdCode();
        address = location.getAddress();
        buildingId = location.getBuildingId();
        buildingName = location.getBuildingName();
        city = location.getCity();
        cityCode = location.getCityCode();
        coordType = location.getCoordType();
        country = location.getCountry();
        description = location.getDescription();
        district = location.getDistrict();
        errorInfo = location.getErrorInfo();
        floor = location.getFloor();
        province = location.getProvince();
        street = location.getStreet();
        streetNum = location.getStreetNum();
        indoorBuildingId = location.getIndoorLocationBuildingId();
        indoorBuildingName = location.getIndoorLocationBuildingName();
        time = location.getTime();
        locSource = location.getLocSource();
        locSourceVersion = location.getLocSourceVersion();
        // The clock is read after all the source values above, so createdTime is never earlier
        // than the moment the copying began.
        createdTime = getCurrentTime();
        locType = location.getLocType();
        this.sequence = sequence;
        MethodTracer.end(4778883, "com.wellaria.zenverex.location.collect.model.LocationWrapper.<init> (ILcom.wellaria.zenverex.location.HLLLocation;)V");
    }

    /**
     * Reads the wall clock between tracing markers and returns epoch milliseconds.
     */
    private long getCurrentTime() {
        MethodTracer.begin(4529143, "com.wellaria.zenverex.location.collect.model.LocationWrapper.getCurrentTime");
        long currentTimeMillis = System.currentTimeMillis();
        MethodTracer.end(4529143, "com.wellaria.zenverex.location.collect.model.LocationWrapper.getCurrentTime ()J");
        return currentTimeMillis;
    }

    public int getGpsAccuracyStatus() {
        return gpsAccuracyStatus;
    }

    public int getIndoorNetworkState() {
        return indoorNetworkState;
    }

    public int getUserIndoorState() {
        return userIndoorState;
    }

    public int getIndoorLocationSource() {
        return indoorLocationSource;
    }

    public float getSpeed() {
        return speed;
    }

    public float getRadius() {
        return radius;
    }

    public float getBearing() {
        return bearing;
    }

    public double getAltitude() {
        return altitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public boolean isSupportIndoorLocation() {
        return supportIndoorLocation;
    }

    public boolean isIndoorPark() {
        return indoorPark;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getAddress() {
        return address;
    }

    public String getBuildingId() {
        return buildingId;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCoordType() {
        return coordType;
    }

    public String getFloor() {
        return floor;
    }

    public String getIndoorBuildingId() {
        return indoorBuildingId;
    }

    public String getIndoorBuildingName() {
        return indoorBuildingName;
    }

    public long getTime() {
        return time;
    }

    public int getLocSource() {
        return locSource;
    }

    public String getLocSourceVersion() {
        return locSourceVersion;
    }

    /**
     * Returns the construction time, not the source fix time that getTime returns.
     */
    public long getCreatedTime() {
        return createdTime;
    }

    public int getLocType() {
        return locType;
    }

    /**
     * Returns the sequence given to the constructor, which is not the _id the database assigns
     * when the record is saved.
     */
    public int getSequence() {
        return sequence;
    }
}
