/*
 * Persists one boarding pass as a flat ActiveAndroid row in the BoardingPass table, copying every
 * field from the BoardingPass model. Alongside the raw date and time strings, it stores a
 * timestamp column in epoch milliseconds built from them, so rows can be ordered or compared by
 * sailing moment. The timestamp is only computed in the copying constructor. The single-field
 * setters, including setDate(String) and setTime, change the strings but leave timestamp as it
 * was. The remaining getters and setters are plain field accessors.
 */
package com.daltetra.balearia.utils.database;

import android.text.TextUtils;
import android.util.Log;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.daltetra.balearia.data.model.BoardingPass;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@Table(name = "BoardingPass")
public class DBBoardingPass extends Model {

	/**
	 * Indexed, so this is the column used for lookups of a stored pass.
	 */
	@Column(index = true, name = "code")
	private String code;
	@Column(name = "boardingId")
	private String boardingId;
	@Column(name = "open")
	private boolean open;
	@Column(name = "locator")
	private String locator;
	@Column(name = "route")
	private String route;
	@Column(name = "originCity")
	private String originCity;
	@Column(name = "originPort")
	private String originPort;
	@Column(name = "destinationCity")
	private String destinationCity;
	@Column(name = "destinationPort")
	private String destinationPort;
	@Column(name = "date")
	private String date;
	@Column(name = "time")
	private String time;
	@Column(name = "ship")
	private String ship;
	@Column(name = "accomodation")
	private String accomodation;
	@Column(name = "passengerName")
	private String passengerName;
	@Column(name = "passengerType")
	private String passengerType;
	@Column(name = "passengerGender")
	private String passengerGender;
	@Column(name = "vehicle")
	private String vehicle;
	@Column(name = "vehicleType")
	private String vehicleType;
	@Column(name = "qr")
	private String qr;
    /**
     * Epoch milliseconds derived from date plus time. It is 0 when parsing failed, because
     * setDate(String, String) returns 0 on any exception.
     */
    @Column(name = "timestamp")
    private long timeInMillis;

	public DBBoardingPass() {
		super();
	}

	public DBBoardingPass(BoardingPass bpass) {
		super();
		this.boardingId = bpass.getId();
		this.code = bpass.getCode();
		this.locator = bpass.getLocator();
		this.route = bpass.getRoute();
		this.originCity = bpass.getOriginCity();
		this.originPort = bpass.getOriginPort();
		this.destinationCity = bpass.getDestinationCity();
		this.destinationPort = bpass.getDestinationPort();
		// The BoardingPass date object supplies both parts: a date string and a separate time
		// string. Both are kept as text.
		this.date = bpass.getDate().getDate();
		this.time = bpass.getDate().getTime();
		this.ship = bpass.getShip();
		this.accomodation = bpass.getAccomodation();
		this.passengerName = bpass.getPassengerName();
		this.passengerType = bpass.getPassengerType();
		this.passengerGender = bpass.getPassengerGender();
		this.vehicle = bpass.getVehicle();
		this.vehicleType = bpass.getVehicleType();
		this.qr = bpass.getQr();
        // Must run after date and time are assigned, because it reads the copied strings. The
        // result is only returned and stored here; setDate does not write any field itself.
        this.timeInMillis = setDate(this.date, this.time);
		this.open = bpass.isOpen();
	}

	public String getAccomodation() {
		return accomodation;
	}

	public String getBoardingId() {
		return boardingId;
	}

	public String getCode() {
		return code;
	}

	public String getDate() {
		return date;
	}

	public String getDestinationCity() {
		return destinationCity;
	}

	public String getDestinationPort() {
		return destinationPort;
	}

	public String getLocator() {
		return locator;
	}

	public String getOriginCity() {
		return originCity;
	}

	public String getOriginPort() {
		return originPort;
	}

	public String getPassengerGender() {
		return passengerGender;
	}

	public String getPassengerName() {
		return passengerName;
	}

	public String getPassengerType() {
		return passengerType;
	}

	public String getQr() {
		return qr;
	}

	public String getRoute() {
		return route;
	}

	public String getShip() {
		return ship;
	}

	public String getTime() {
		return time;
	}

	public String getVehicle() {
		return vehicle;
	}

	public String getVehicleType() {
		return vehicleType;
	}

	public boolean isOpen() {
		return open;
	}

	public void setAccomodation(String accomodation) {
		this.accomodation = accomodation;
	}

	public void setBoardingId(String boardingId) {
		this.boardingId = boardingId;
	}

	public void setCode(String code) {
		this.code = code;
	}

    /**
     * Parses date with the pattern yyyy-MM-dd in the default time zone, which gives midnight of
     * that day. If time is exactly four characters, it is read as HHmm, so "0930" sets hour 9 and
     * minute 30. Any other time length keeps midnight. Lenient parsing lets out-of-range fields
     * roll over instead of failing, so month 13 becomes the next year's January. A null or
     * unparsable date, or non-digit time characters, throws inside the try block, and the method
     * returns 0.
     */
    public long setDate(String date, String time) {
        long ts = 0L;

        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            sdf.setLenient(true);
            Date d = sdf.parse(date);
            Calendar c = Calendar.getInstance();
            c.setTime(d);

            if (!TextUtils.isEmpty(time)  && time.length() == 4) {
                c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time.substring(0, 2)));
                c.set(Calendar.MINUTE, Integer.parseInt(time.substring(2)));
            }

            Log.d("DEBUG", "CALENDAR " + c.toString());

            ts = c.getTimeInMillis();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ts;
    }

	public void setDate(String date) {
		this.date = date;
	}

	public void setDestinationCity(String destinationCity) {
		this.destinationCity = destinationCity;
	}

	public void setDestinationPort(String destinationPort) {
		this.destinationPort = destinationPort;
	}

	public void setLocator(String locator) {
		this.locator = locator;
	}

	public void setOpen(boolean open) {
		this.open = open;
	}

	public void setOriginCity(String originCity) {
		this.originCity = originCity;
	}

	public void setOriginPort(String originPort) {
		this.originPort = originPort;
	}

	public void setPassengerGender(String passengerGender) {
		this.passengerGender = passengerGender;
	}

	public void setPassengerName(String passengerName) {
		this.passengerName = passengerName;
	}

	public void setPassengerType(String passengerType) {
		this.passengerType = passengerType;
	}

	public void setQr(String qr) {
		this.qr = qr;
	}

	public void setRoute(String route) {
		this.route = route;
	}

	public void setShip(String ship) {
		this.ship = ship;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setVehicle(String vehicle) {
		this.vehicle = vehicle;
	}

	public void setVehicleType(String vehicleType) {
		this.vehicleType = vehicleType;
	}

}
