/*
 * Static helpers that move the app's model objects in and out of ActiveAndroid tables. Each reader
 * runs a Select and copies every returned row into a new model object, giving an empty list when
 * nothing matches; the two history readers return null for null input. Each writer first deletes
 * the rows it replaces (by language, code, name, plate or the whole table), logs and carries on if
 * that delete throws, and then saves one new row per item. Overloads without a language argument
 * use the device locale's language code, so they read and write the same rows as long as the
 * locale does not change.
 */
package com.daltetra.balearia.utils.database;

import android.util.Log;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.daltetra.balearia.data.model.Accommodation;
import com.daltetra.balearia.data.model.BoardingPass;
import com.daltetra.balearia.data.model.Passenger;
import com.daltetra.balearia.data.model.Port;
import com.daltetra.balearia.data.model.Restriction;
import com.daltetra.balearia.data.model.Route;
import com.daltetra.balearia.data.model.StaticData;
import com.daltetra.balearia.data.model.Vehicle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import core.shared.util.CollectionUtils;
import lib.common.util.StringUtils;
import lib.common.util.model.Trailer;

public class DatabaseSupplier {

    /**
     * Returns true only when passes of that locator were stored, and so removed; a Delete's
     * execute() hands back nothing.
     */
    public static boolean deleteBoardingPasse(String locator){
        // Rows are read before the delete because the delete reports nothing; this earlier read is
        // the only way to learn whether any pass for the locator existed.
        List<DBBoardingPass> result = new Select().from(DBBoardingPass.class).where("locator = ?",locator).execute();
        new Delete().from(DBBoardingPass.class).where("locator = ?",locator).execute();
        if(result == null || result.isEmpty()){
            return false;
        }
        return true;
    }

    public static List<Accommodation> getAccommodations(){
        // Locale.getLanguage() gives the locale's lowercase language code, for example "es", which
        // must match the code the rows were stored under.
        return getAccommodations(Locale.getDefault().getLanguage());
    }

    public static List<Accommodation> getAccommodations(String language){
        // Matches the rows written by storeAccommodations for the same language; another
        // language's rows are not used as a fallback.
        List<DBAccommodation> result = new Select().from(DBAccommodation.class)
                .where("language=\""+language+"\"")
                .execute();
        List<Accommodation> items = new ArrayList<Accommodation>();
        if(!CollectionUtils.isEmpty(result)){
            DBAccommodation aux;
            for(Iterator<DBAccommodation> it = result.iterator();it.hasNext();){
                aux = it.next();
                // Each row becomes one Accommodation carrying its id, its description and the
                // category list the row returns.
                items.add(new Accommodation(aux.getItemId(),aux.getItemDesc(),aux.getCategories()));
            }
        }
        return items;
    }

    /**
     * String.valueOf turns a null argument into the text "null", so a null locator, date or time
     * does not throw; it only matches rows holding that literal text. Results come back oldest
     * timestamp first.
     */
    public static List<BoardingPass> getBoardingPassesGrouped(String locator,String date,String time){
        List<DBBoardingPass> result = new Select().from(DBBoardingPass.class).orderBy("timestamp ASC")
                .where("locator = ? AND date = ? AND time = ?",String.valueOf(locator),String.valueOf(date),String.valueOf(time))
                .execute();
        List<BoardingPass> items = new ArrayList<BoardingPass>();
        if(!CollectionUtils.isEmpty(result)){
            DBBoardingPass aux;
            BoardingPass item;
            for(Iterator<DBBoardingPass> it = result.iterator();it.hasNext();){
                aux = it.next();
                // Arguments are positional, so their order must follow the BoardingPass
                // constructor exactly; the same list is repeated in
                // getBoardingPassesGroupedByLocatorAndDate.
                item = new BoardingPass(aux.getBoardingId(),
                                        aux.getCode(),
                                        aux.getLocator(),
                                        aux.getRoute(),
                                        aux.getOriginCity(),
                                        aux.getOriginPort(),
                                        aux.getDestinationCity(),
                                        aux.getDestinationPort(),
                                        aux.getDate(),
                                        aux.getTime(),
                                        aux.getShip(),
                                        aux.getAccomodation(),
                                        aux.getPassengerName(),
                                        aux.getPassengerType(),
                                        aux.getPassengerGender(),
                                        aux.getVehicle(),
                                        aux.getVehicleType(),
                                        aux.getQr(),
                                        aux.isOpen());
                items.add(item);
            }
        }
        return items;
    }

    /**
     * Reads every stored pass through a grouped query ordered by ascending timestamp, with no
     * filter, and maps each returned row the same way getBoardingPassesGrouped does.
     */
    public static List<BoardingPass> getBoardingPassesGroupedByLocatorAndDate(){
        List<DBBoardingPass> result = new Select().from(DBBoardingPass.class)
                .groupBy("locator").groupBy("timestamp").orderBy("timestamp ASC").execute();
        List<BoardingPass> items = new ArrayList<BoardingPass>();
        if(!CollectionUtils.isEmpty(result)){
            DBBoardingPass aux;
            BoardingPass item;
            for(Iterator<DBBoardingPass> it = result.iterator();it.hasNext();){
                aux = it.next();
                item = new BoardingPass(aux.getBoardingId(),
                        aux.getCode(),
                        aux.getLocator(),
                        aux.getRoute(),
                        aux.getOriginCity(),
                        aux.getOriginPort(),
                        aux.getDestinationCity(),
                        aux.getDestinationPort(),
                        aux.getDate(),
                        aux.getTime(),
                        aux.getShip(),
                        aux.getAccomodation(),
                        aux.getPassengerName(),
                        aux.getPassengerType(),
                        aux.getPassengerGender(),
                        aux.getVehicle(),
                        aux.getVehicleType(),
                        aux.getQr(),
                        aux.isOpen());
                items.add(item);
            }
        }
        return items;
    }

    public static List<Trailer> getItems(String table){
        // Takes the language from the device locale, as in the storeItems overload without a
        // language.
        return getItems(table,Locale.getDefault().getLanguage());
    }

    /**
     * Coded lookup lists share one table and are told apart by table_name and language; an empty
     * or null table name skips the query and yields an empty list.
     */
    public static List<Trailer> getItems(String table,String language){
        List<DBCodedItem> result = new ArrayList<DBCodedItem>();
        if(!StringUtils.isEmpty(table)) {
            result = new Select().from(DBCodedItem.class).where("table_name=\"" + table + "\" AND language=\"" + language + "\"").execute();
        }
        List<Trailer> items = new ArrayList<Trailer>();
        if(!CollectionUtils.isEmpty(result)){
            DBCodedItem aux;
            for(Iterator<DBCodedItem> it = result.iterator();it.hasNext();){
                aux = it.next();
                items.add(new Trailer(aux.getItemId(),aux.getItemDesc()));
            }
        }
        return items;
    }

    /**
     * A null type returns null, not an empty list, so callers must check for null before
     * iterating.
     */
    public static List<Passenger> getPassengersHistory(final Passenger.Type type){
        if(type == null){
            return null;
        }
        List<DBHistoryPassenger> result = new Select().from(DBHistoryPassenger.class)
                .where("type=\""+type+"\"")
                .execute();
        List<Passenger> items = new ArrayList<Passenger>();
        if(!CollectionUtils.isEmpty(result)){
            DBHistoryPassenger aux;
            Passenger item;
            for(Iterator<DBHistoryPassenger> it = result.iterator();it.hasNext();){
                aux = it.next();

                // The type is passed to the constructor and set again further down, so the stored
                // row's own type column is never copied into the result.
                item = new Passenger(type);
                item.setName(aux.getName());
                item.setFirstSurname(aux.getFirstSurname());
                item.setSecondSurname(aux.getSecondSurname());
                item.getIdentificationCard().setReferenceNumber(aux.getIdCardNumber());
                item.getIdentificationCard().setDocumentType(aux.getIdCardType());
                // A stored 0 means no expiration date was saved; the card then keeps whatever
                // expiration date it starts with.
                if(aux.cardExpirationDate != 0L){
                    item.getIdentificationCard().setExpirationDate(aux.getCardExpirationDate());
                }
                item.setGender(aux.getGender());
                // A null birth date is skipped, so the Passenger keeps its default birth date
                // rather than being given null.
                if(aux.getBirthDate() != null){
                    item.setBirthDate(aux.getBirthDate());
                }
                item.setNationality(aux.getNationality());
                item.setHasResidentAdvantage(aux.hasResidentAdvantage());
                item.setMunicipality(aux.getMunicipality());
                item.setResidentDocumentType(aux.getResidentDocumentType());
                item.setHasExtendedFamilyAdvantage(aux.hasExtendedFamilyAdvantage());
                item.setDocumentNumber(aux.getDocumentNumber());
                item.setExtendedFamilyDocumentNumber(aux.getExtendedFamilyDocumentNumber());
                item.setType(type);
                item.getIdentificationCard().setUnlimitedExpirationDate(aux.isUnlimitedExpirationDate());
                items.add(item);
            }
        }
        return  items;
    }

    public static List<Port> getPorts(){
        return getPorts(Locale.getDefault().getLanguage());
    }

    /**
     * Each port keeps its own id and description plus a node id and node description from the same
     * row.
     */
    public static List<Port> getPorts(String language){
        List<DBPort> result = new Select().from(DBPort.class).where("language=\""+language+"\"").execute();
        List<Port> items = new ArrayList<>();
        if(!CollectionUtils.isEmpty(result)){
            DBPort aux;
            for(Iterator<DBPort> it = result.iterator();it.hasNext();){
                aux = it.next();
                items.add(new Port(aux.getItemId(),aux.getItemDesc(),aux.getNodeId(),aux.getNodeDesc()));
            }
        }
        return items;
    }

    public static List<Restriction> getRestrictions(){
        return getRestrictions(Locale.getDefault().getLanguage());
    }

    public static List<Restriction> getRestrictions(String language){
        List<DBRestriction> result = new Select().from(DBRestriction.class).where("language=\""+language+"\"").execute();
        List<Restriction> items = new ArrayList<>();
        if(!CollectionUtils.isEmpty(result)){
            DBRestriction aux;
            for(Iterator<DBRestriction> it = result.iterator();it.hasNext();){
                aux = it.next();
                items.add(new Restriction(aux.getItemId(),aux.getItemDesc(),aux.getItemName()));
            }
        }
        return items;
    }

    public static List<Route> getRoutes(){
        // Routes are not stored per language, so every stored route is returned whatever the
        // locale.
        List<DBRoute> result = new Select().from(DBRoute.class).execute();
        List<Route> items = new ArrayList<>();
        if(!CollectionUtils.isEmpty(result)){
            DBRoute aux;
            for(Iterator<DBRoute> it = result.iterator();it.hasNext();){
                aux = it.next();
                Route item = new Route(aux.getOrigin(),aux.getDestination());
                // Accommodations are set after construction because the Route constructor takes
                // only origin and destination.
                item.setAccommodations(aux.getAccommodations());
                items.add(item);
            }
        }
        return items;
    }

    /**
     * Categories are stored as codes and turned back into category objects through
     * StaticData.data() at read time, so the result depends on what StaticData holds at that
     * moment.
     */
    public static List<Vehicle> getVehicles(){
        List<DBVehicle> result = new Select().from(DBVehicle.class).execute();
        List<Vehicle> items = new ArrayList<Vehicle>();
        if(!CollectionUtils.isEmpty(result)){
            DBVehicle aux;
            for(Iterator<DBVehicle> it = result.iterator();it.hasNext();){
                aux = it.next();
                items.add(new Vehicle(StaticData.data().getVehicleCategory(aux.getCategory()),aux.getBrand(),aux.getModel(),aux.getMessage()));
            }
        }
        return items;
    }

    /**
     * getCategory() must not be null here, or getCode() throws a NullPointerException. The plate
     * is not part of the match: for a vehicle of category C, brand B and model M, every stored
     * history row with C, B and M is returned, each with its own plate.
     */
    public static List<Vehicle> getVehiclesHistory(final Vehicle data){
        if(data == null){
            return null;
        }
        List<DBHistoryVehicle> result = new Select().from(DBHistoryVehicle.class)
                .where("category = ? AND brand = ? AND model = ?",String.valueOf(data.getCategory().getCode()),String.valueOf(data.getBrand()),String.valueOf(data.getModel()))
                .execute();
        List<Vehicle> items = new ArrayList<Vehicle>();
        if(!CollectionUtils.isEmpty(result)){
            DBHistoryVehicle aux;
            for(Iterator<DBHistoryVehicle> it = result.iterator();it.hasNext();){
                aux = it.next();
                Vehicle item = new Vehicle();
                item.setCategory(StaticData.data().getVehicleCategory(aux.getCategory()));
                item.setBrand(aux.getBrand());
                item.setModel(aux.getModel());
                item.setPlate(aux.getRegistrationNumber());
                items.add(item);
            }
        }
        return items;
    }

    public static void storeAccommodations(List<Accommodation> items){
        storeAccommodations(items,Locale.getDefault().getLanguage());
    }

    public static void storeAccommodations(List<Accommodation> items,String language){
        // An empty or null list returns early, so the rows already stored for the language stay in
        // place.
        if(CollectionUtils.isEmpty(items)){
            return;
        }
        DBAccommodation db;
        try {
            // If this delete throws, the error is logged and the new rows are still saved, so old
            // and new rows for the language can end up side by side.
            new Delete().from(DBAccommodation.class).where("language=\"" + language + "\"").execute();
        }catch (Exception ex){
            Log.e("DEBUG","Exception storeAccommodations "+ex.toString());
        }
        DBCategoryAccommodation dbCategoryAccommodation;
        for(Accommodation item: items){
            db = new DBAccommodation(item,language);
            // The accommodation is saved before its categories so that each
            // DBCategoryAccommodation refers to a row that already has its id.
            db.save();
            // One category row is saved for each category string. Two accommodations with two
            // categories each give 2 accommodation rows and 4 category rows.
            for (String cat:item.getCategory()) {
                dbCategoryAccommodation = new DBCategoryAccommodation(cat,db);
                dbCategoryAccommodation.save();
            }
        }
    }

    public static void storeBoardingPass(BoardingPass item){
        if(item == null){
            return;
        }
        DBBoardingPass dbBoardingPass;
        try {
            // Passes are keyed by code, so storing a pass whose code is already present replaces
            // the earlier row.
            new Delete().from(DBBoardingPass.class).where("code = ?", String.valueOf(item.getCode())).execute();
        }catch (Exception ex){
            Log.e("DEBUG","Exception storeBoardingPass "+ex.toString());
        }

        dbBoardingPass = new DBBoardingPass(item);
        dbBoardingPass.save();
    }

    public static void storeBoardingPasses(List<BoardingPass> items){
        if(CollectionUtils.isEmpty(items)){
            return;
        }
        // Each pass is stored with its own delete and save, outside any transaction, so a failure
        // partway leaves the passes before it stored; null entries are skipped by
        // storeBoardingPass.
        for(BoardingPass item: items){
            storeBoardingPass(item);
        }
    }

    public static void storeHistoryPassenger(Passenger data){
        if(data == null){
            return;
        }
        DBHistoryPassenger item;
        try {
            // The full name is the key. A passenger whose name and both surnames equal a stored
            // entry replaces that entry, even if the document details differ.
            new Delete().from(DBHistoryPassenger.class).where("name = ? AND firstSurname = ? AND secondSurname = ?", String.valueOf(data.getName()), String.valueOf(data.getFirstSurname()), String.valueOf(data.getSecondSurname())).execute();
        }catch (Exception ex){
            Log.e("DEBUG","Exception storeHistoryPassenger "+ex.toString());
        }
        item = new DBHistoryPassenger(data);
        item.save();
    }

    public static void storeHistoryVehicle(Vehicle data){
        if(data == null){
            return;
        }
        try {
            // History vehicles are keyed by plate, so saving the same plate again replaces the
            // earlier entry.
            new Delete().from(DBHistoryVehicle.class).where("registrationNumber = ?", String.valueOf(data.getPlate())).execute();
        }catch (Exception ex){
            Log.e("DEBUG","Exception storeHistoryVehicle "+ex.toString());
        }
        DBHistoryVehicle item = new DBHistoryVehicle(data);
        item.save();
    }

    public static void storeItems(List<Trailer> items,String table){
        storeItems(items,table,Locale.getDefault().getLanguage());
    }

    public static void storeItems(List<Trailer> items,String table,String language){
        // Nothing is deleted when the list or the table name is empty, so an empty download never
        // wipes a stored list.
        if(CollectionUtils.isEmpty(items) || StringUtils.isEmpty(table)){
            return;
        }
        DBCodedItem db;
        try {
            // Only rows of this table and language are removed; other coded lists and other
            // languages are untouched.
            new Delete().from(DBCodedItem.class).where("table_name=\"" + table + "\" AND language=\"" + language + "\"").execute();
        }catch (Exception ex){
            Log.e("DEBUG","Exception storeItems "+ex.toString());
        }
        for(Trailer item:items){
            db = new DBCodedItem(item,table,language);
            db.save();
        }
    }

    public static void storePorts(List<Port> items){
        storePorts(items,Locale.getDefault().getLanguage());
    }

    public static void storePorts(List<Port> items,String language){
        if(CollectionUtils.isEmpty(items)){
            return;
        }
        DBPort db;
        try {
            new Delete().from(DBPort.class).where("language=\"" + language + "\"").execute();
        }catch (Exception ex){
            Log.e("DEBUG","Exception storePorts "+ex.toString());
        }
        for(Port item: items){
            db = new DBPort(item,language);
            db.save();
        }
    }

    public static void storeRestrictions(List<Restriction> items){
        storeRestrictions(items,Locale.getDefault().getLanguage());
    }

    public static void storeRestrictions(List<Restriction> items,String language){
        if(CollectionUtils.isEmpty(items)){
            return;
        }
        DBRestriction db;
        try {
            new Delete().from(DBRestriction.class).where("language=\"" + language + "\"").execute();
        }catch (Exception ex){
            Log.e("DEBUG","Exception storeRestrictions "+ex.toString());
        }

        // Saves run in one transaction: setTransactionSuccessful is reached only if every save
        // succeeds, and endTransaction in finally rolls back otherwise. The delete above runs
        // outside this transaction, so it is not undone by a rollback.
        ActiveAndroid.beginTransaction();
        try {
                for (Restriction item : items) {
                    db = new DBRestriction(item, language);
                    db.save();
                }
            ActiveAndroid.setTransactionSuccessful();
        }
        finally {
            ActiveAndroid.endTransaction();
        }
    }

    public static void storeRoutes(List<Route> items){
        if(CollectionUtils.isEmpty(items)){
            return;
        }
        DBRoute db;
        try {
            // Routes have no language key, so the whole table is cleared before the new list is
            // saved.
            new Delete().from(DBRoute.class).execute();
        }catch (Exception ex){
            Log.e("DEBUG","Exception storeRoutes "+ex.toString());
        }
        for(Route item: items){
            db = new DBRoute(item);
            db.save();
        }
    }

    public static void storeVehicles(List<Vehicle> items){
        if(CollectionUtils.isEmpty(items)){
            return;
        }
        DBVehicle db;
        // Counts positions in the input list, skipped entries included, so the log names the
        // original index; a null third item logs "pos 2".
        int c = 0;
        try {
            // The whole vehicle table is cleared, so entries skipped below are gone after this
            // call and not kept from before.
            new Delete().from(DBVehicle.class).execute();
        }catch (Exception ex){
            Log.e("DEBUG","Exception storeVehicles "+ex.toString());
        }
        for(Vehicle item: items){
            // Items that are null or have no category are logged and skipped instead of saved; the
            // loop goes on with the rest.
            if(item != null && item.getCategory() != null) {
                db = new DBVehicle(item);
                db.save();

            }
            else{
                Log.e("DEBUG","Error storeVehicles pos "+c+" vehicle "+String.valueOf(item));
            }
            c = c+1;
        }
    }
}
