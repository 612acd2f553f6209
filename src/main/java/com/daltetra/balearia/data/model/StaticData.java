/*
 * Holds one shared in-memory catalogue of reference data: code/description lists as Trailer
 * objects, accommodations, restrictions, vehicles, ports grouped by node and origin–destination
 * paths. Callers fill it through setData, setPorts, setPaths and the other setters, then read it
 * through getters that mostly return the stored lists themselves, so changes made by a caller are
 * seen by everyone. Single items are found by code through getItemWithCode. Routes are classified
 * by checking their node codes against fixed code lists, and discount codes are split into a
 * resident part and an "other" part and merged back into one code. Methods that read nodes, paths
 * or discounts return null, empty or unclassified results until setPorts, setPaths or setData with
 * ADVANTAGES has been called.
 */
package com.daltetra.balearia.data.model;

import android.content.Context;

import com.daltetra.balearia.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import core.shared.util.CollectionUtils;
import lib.common.util.StringUtils;
import lib.common.util.model.Trailer;

/**
 * Created only through data(), so every caller shares one instance; its lists are handed out by
 * reference, not copied.
 */
public class StaticData {

    private List<Trailer> documents = new ArrayList<>();
    private List<Trailer> passengerTypes = new ArrayList<>();
    private List<Trailer> genders = new ArrayList<>();
    private List<Trailer> countries = new ArrayList<>();
    private List<Trailer> cities = new ArrayList<>();
    private List<Trailer> ships = new ArrayList<>();
    private List<Accommodation> accommodations = new ArrayList<>();
    private List<Restriction> restrictions = new ArrayList<>();
    private List<Trailer> discounts = new ArrayList<>();
    private List<Trailer> discountDocuments = new ArrayList<>();
    private List<Trailer> vehiclesCategories = new ArrayList<>();
    private List<Vehicle> vehicles = new ArrayList<>();
    private List<Trailer> trailers = new ArrayList<>();
    private List<Trailer> pets = new ArrayList<>();
    private List<Trailer> nodes = new ArrayList<>();
    /**
     * Filled only by setPorts: each node Trailer maps to the ports on it, so lookups depend on
     * Trailer equals and hashCode.
     */
    private Map<Trailer, List<Port>> ports = new HashMap<>();
    private List<Route> routes = new ArrayList<>();
    private List<OriginDestination> paths = new ArrayList<>();

    private String homeImage;
    private String homeText;

    /**
     * Plain flags set and read through their setters and getters; the Route-based methods of the
     * same names do not read or change them.
     */
    private boolean isBaleares;
    private boolean isCeutaMelilla;
    private boolean isFormentera;

    /**
     * Fixed node code lists used only by the Route checks below; straitNodes also contains every
     * code of ceutaNodes and tangerNodes.
     */
    private ArrayList<String> straitNodes = new ArrayList<>(Arrays.asList("NTA", "NCE", "NAL", "NAD", "NMO"));
    private ArrayList<String> ceutaNodes = new ArrayList<>(Arrays.asList("NCE", "NAD"));
    private ArrayList<String> melillaNodes = new ArrayList<>(Arrays.asList("NML"));
    private ArrayList<String> tangerNodes = new ArrayList<>(Arrays.asList("NTA", "NMO"));
    private ArrayList<String> formenteraNodes = new ArrayList<>(Arrays.asList("NFO"));
    private ArrayList<String> ibizaNodes = new ArrayList<>(Arrays.asList("NIB"));

    /**
     * Keys for the kinds of data; setData's switch handles eleven of them, and the other eight,
     * such as VEHICLES, PORTS and ROUTES, fall through it with no effect.
     */
    public class Fields {
        public static final String DOCUMENTS = "passengerDocuments";
        public static final String PASSENGER_TYPES = "passengerTypes";
        public static final String GENDERS = "passengerGenders";
        public static final String CITIES = "passengerCities";
        public static final String SHIPS = "ships";
        public static final String COUNTRIES = "countries";
        public static final String VEHICLES_CATEGORIES = "vehiclesCategories";
        public static final String VEHICLES = "vehicles";
        public static final String TRAILERS = "trailers";
        public static final String PETS = "pets";
        public static final String ADVANTAGES = "discounts";
        public static final String ADVANTAGE_DOCUMENTS = "discountDocuments";
        public static final String RESTRICTIONS = "restrictions";
        public static final String ROUTES = "routes";
        public static final String HOME_TEXT = "background.image.text";
        public static final String HOME_IMAGE = "background.image";
        public static final String ACCOMMODATIONS = "accommodations";
        public static final String ORIGIN_DESTINATION = "originDestination";
        public static final String PORTS = "ports";
    }

    private StaticData(){}

    /**
     * Creates the instance lazily on first call and returns the same one afterwards;
     * getResidentAdvantages also reaches it this way.
     */
    public static StaticData data() {
        if(data==null) {
            data = new StaticData();
        }
        return data;
    }

    private static StaticData data;

    /**
     * Replaces the list for the given key; an unknown key or one without a case changes nothing.
     */
    public void setData(String type, List<Trailer> items) {
        switch (type) {
            case StaticData.Fields.DOCUMENTS:
                for (Trailer item : items) {
                    // Entries whose description contains that text get their id reset before
                    // sorting, so the sort and later lookups see the new id.
                    if (item.getDescription().contains("NIE")) {
                        item.setId("Ie");
                    }
                }
                // Sorts the caller's own list in place and keeps that same list, so later changes
                // by the caller also change the catalogue.
                Collections.sort(items);
                documents = items;
                break;
            case StaticData.Fields.PASSENGER_TYPES:
                Collections.sort(items);
                passengerTypes = items;
                break;
            case StaticData.Fields.GENDERS:
                Collections.sort(items);
                genders = items;
                break;
            case StaticData.Fields.CITIES:
                Collections.sort(items);
                cities = items;
                break;
            case StaticData.Fields.SHIPS:
                Collections.sort(items);
                ships = items;
                break;
            case StaticData.Fields.COUNTRIES:
                Collections.sort(items);
                countries = items;
                break;
            // Kept in the order received, unlike the other lists here.
            case StaticData.Fields.VEHICLES_CATEGORIES:
                vehiclesCategories = items;
                break;
            case StaticData.Fields.ADVANTAGES:
                Collections.sort(items);
                discounts = items;
                break;
            case StaticData.Fields.ADVANTAGE_DOCUMENTS:
                Collections.sort(items);
                discountDocuments = items;
                break;
            case StaticData.Fields.TRAILERS:
                Collections.sort(items);
                trailers = items;
                break;
            case StaticData.Fields.PETS:
                Collections.sort(items);
                pets = items;
                break;
        }
    }

    public List<Accommodation> getAccommodations() { return accommodations; }
    public Accommodation getAccommodation(String id) { return getItemWithCode(accommodations, id); }
    public List<Trailer> getAdvantages() { return discounts; }
    public Trailer getAdvantage(String id) { return getItemWithCode(discounts, id); }
    public List<Trailer> getAdvantageDocuments() {
        // Puts a default Trailer first unless the first entry already has an empty code. This
        // changes the stored list, so the extra entry stays for later calls and is added only
        // once.
        if (discountDocuments.isEmpty() || !discountDocuments.get(0).getCode().equals("")) {
            discountDocuments.add(0, new Trailer());
        }
        return discountDocuments;
    }
    public Trailer getAdvantageDocument(String id) { return getItemWithCode(discountDocuments, id); }
    /**
     * Works like getAdvantageDocuments: a blank Trailer is kept at index 0 of the stored list, so
     * positions in it are one higher than in the list that setData stored.
     */
    public List<Trailer> getCities() {
        if (cities.isEmpty() || !cities.get(0).getCode().equals("")) {
            cities.add(0, new Trailer());
        }
        return cities;
    }
    /**
     * For ids "F" and "E" returns a new list with at most the one city matching the fixed code
     * below, with no blank first entry; any other id gives the full list from getCities().
     */
    public List<Trailer> getCities(String id) {
        if (!(id.equals("F") || id.equals("E"))) {
            return getCities();
        } else {
            List<Trailer> newCities = new ArrayList<>();
            for (Trailer c : cities) {
                if (c.getCode().equals("070244")) {
                    newCities.add(c);
                    break;
                }
            }
            return newCities;
        }
    }
    public Trailer getCity(String id) { return getItemWithCode(cities, id); }
    public List<Trailer> getCountries() { return countries; }
    public List<Trailer> getDocuments() { return documents; }
    /**
     * Same blank-first rule as getCities.
     */
    public List<Trailer> getGenders() {
        if (genders.isEmpty() || !genders.get(0).getCode().equals("")) {
            genders.add(0, new Trailer());
        }
        return genders;
    }
    public String getHomeImage() { return homeImage; }
    public String getHomeText() { return homeText; }
    public List<Trailer> getPassengerTypes() { return passengerTypes; }
    public Trailer getPet(String id) { return getItemWithCode(pets, id); }
    public List<Trailer> getPets() { return pets; }
    public List<Restriction> getRestrictions() { return restrictions; }
    public Restriction getRestriction(String id) { return getItemWithCode(restrictions, id); }
    public List<Trailer> getShips() { return ships; }
    public Trailer getTrailer(String id) { return getItemWithCode(trailers, id); }
    public List<Trailer> getTrailers() { return trailers; }
    public List<Trailer> getVehiclesCategories() { return vehiclesCategories; }

    public void setAccommodations(List<Accommodation> accommodations) { this.accommodations = accommodations; }
    public void setRestrictions(List<Restriction> restrictions) { this.restrictions = restrictions; }
    public void setHomeImage(String base64Image) { this.homeImage = base64Image; }
    public void setHomeText(String text) { this.homeText = text; }

    /**
     * Relies on Trailer.equals accepting a String code. The loop does not stop at a match, so the
     * last matching item wins. Returns null for an empty list, an empty id or no match.
     */
    private <T extends Trailer> T getItemWithCode(List<T> list, String id) {
        T toReturn = null;
        if (!CollectionUtils.isEmpty(list) && !StringUtils.isEmpty(id)) {
            for(T item : list) {
                if(item.equals(id)) {
                    toReturn = item;
                }
            }
        }

        return toReturn;
    }

    public boolean isCeutaMelilla() {
        return isCeutaMelilla;
    }

    /**
     * True when either end of the route has a code in ceutaNodes or melillaNodes.
     */
    public boolean isCeutaMelilla(Route route) {
        return ceutaNodes.contains(route.origin.getCode())
               || ceutaNodes.contains(route.destination.getCode())
               || melillaNodes.contains(route.origin.getCode())
               || melillaNodes.contains(route.destination.getCode());
    }

    /**
     * Checks in a fixed order (Ceuta origin, Ceuta destination, Melilla origin, Melilla
     * destination) and returns the first matching end's description, or "" when none match.
     */
    public String getCeutaMelillaName(Route route) {
        if (ceutaNodes.contains(route.origin.getCode())) {
            return route.origin.getDescription();
        } else if (ceutaNodes.contains(route.destination.getCode())) {
            return route.destination.getDescription();
        } else if (melillaNodes.contains(route.origin.getCode())) {
            return route.origin.getDescription();
        } else if (melillaNodes.contains(route.destination.getCode())) {
            return route.destination.getDescription();
        }
        return "";
    }

    public void setCeutaMelilla(boolean isCeutaMelilla) {
        this.isCeutaMelilla = isCeutaMelilla;
    }

    public boolean isBaleares() {
        return isBaleares;
    }

    public void setBaleares(boolean baleares) {
        this.isBaleares = baleares;
    }

    /**
     * Three cases: no category or no code gives an empty Vehicle; the three listed category codes
     * give a new Vehicle holding only the category; any other category gives a copy of the first
     * catalogue vehicle whose brand and model match, ignoring case, or null if none does.
     */
    public Vehicle getVehicle(Trailer category, String brand, String model) {
        Vehicle retVehicle = null;
        if (category == null || !category.hasCode()) {
            retVehicle = new Vehicle();
        } else if (category.equals("M1")
                || category.equals("V1")
                || category.equals("B1")) {
            retVehicle = new Vehicle();
            retVehicle.setCategory(category);
        } else {
            for (Vehicle vehicle : vehicles) {
                // The category passed in is not compared here, only whether the stored vehicle has
                // one at all.
                if (vehicle.getCategory() != null && vehicle.getBrand().equalsIgnoreCase(brand) && vehicle.getModel().equalsIgnoreCase(model)) {
                    // Returns a duplicate so the caller can edit it without changing the catalogue
                    // entry.
                    retVehicle = (Vehicle) vehicle.duplicate();
                    break;
                }
            }
        }
        return retVehicle;
    }

    /**
     * Same brand and model search as the last branch of getVehicle, with no category rules; null
     * when nothing matches.
     */
    public Vehicle getVehicleType(String brand, String model) {
        Vehicle retVehicle = null;
        for (Vehicle vehicle : vehicles) {
            if (vehicle.getCategory() != null && vehicle.getBrand().equalsIgnoreCase(brand) && vehicle.getModel().equalsIgnoreCase(model)) {
                retVehicle = (Vehicle) vehicle.duplicate();
                break;
            }
        }
        return retVehicle;
    }

    /**
     * Joins categories and trailers into a new list; since getItemWithCode keeps the last match, a
     * trailer with the same code as a category is returned instead of the category.
     */
    public Trailer getVehicleCategory(String categoryId) {
        List<Trailer> allCategories = new ArrayList<>(vehiclesCategories);
        allCategories.addAll(trailers);
        return getItemWithCode(allCategories, categoryId);
    }

    /**
     * Collects distinct brands through a set, including vehicles without a category, then sorts
     * them in case-sensitive String order.
     */
    public List<String> getVehicleBrands() {
        Set<String> brandsSet = new HashSet<>();
        for (int i = 0; i < vehicles.size(); i++) {
            brandsSet.add(vehicles.get(i).getBrand());
        }
        List<String> brands = new ArrayList<>(brandsSet);
        Collections.sort(brands);
        return brands;
    }

    /**
     * Like getVehicleBrands() but only for vehicles whose category equals the given one; a null
     * category gives an empty list.
     */
    public  List<String> getVehicleBrands(Trailer category) {
        if (category == null) {
            return new ArrayList<>();
        }
        Set<String> brandsSet = new HashSet<>();
        for (int i = 0; i < vehicles.size(); i++) {
            Vehicle vehicle = vehicles.get(i);
            if (vehicle.getCategory() != null && vehicle.getCategory().equals(category)) {
                brandsSet.add(vehicles.get(i).getBrand());
            }
        }
        List<String> brands = new ArrayList<>(brandsSet);
        Collections.sort(brands);
        return brands;
    }

    /**
     * The brand matches ignoring case but models are kept apart by exact text, so "Golf" and
     * "GOLF" would both appear.
     */
    public List<String> getVehicleModels(String brand) {
        Set<String> modelosSet = new HashSet<>();
        for (Vehicle vehicle : vehicles) {
            if (vehicle.getCategory() != null && vehicle.getBrand().equalsIgnoreCase(brand)) {
                modelosSet.add(vehicle.getModel());
            }
        }
        List<String> modelos = new ArrayList<>(modelosSet);
        Collections.sort(modelos);
        return modelos;
    }

    /**
     * Same as getVehicleModels(brand) with the added condition that the vehicle's category equals
     * the given one.
     */
    public List<String> getVehicleModels(Trailer category, String brand) {
        Set<String> modelosSet = new HashSet<>();
        for (Vehicle vehicle : vehicles) {
            if (vehicle.getCategory() != null && vehicle.getCategory().equals(category) && vehicle.getBrand().equalsIgnoreCase(brand)) {
                modelosSet.add(vehicle.getModel());
            }
        }
        List<String> modelos = new ArrayList<>(modelosSet);
        Collections.sort(modelos);
        return modelos;
    }

    /**
     * Maps a combined discount code to its resident part: for example "4" gives "R" and "C" gives
     * "E"; a null or codeless type and any unlisted code give "N".
     */
    public Trailer getResidentAdvantage(Trailer type, Route route) {
        Trailer resident;
        if(type == null || !type.hasCode()) {
            resident = new Trailer("N", "");
        } else switch (type.getCode()) {
            case "1":
            case "3":
            case "N":
            case "X":
            case "J":
                resident = new Trailer("N", "");
                break;
            case "4":
            case "6":
            case "R":
                resident = new Trailer("R", "");
                break;
            case "9":
            case "F":
            case "G":
                resident = new Trailer("F", "");
                break;
            case "C":
            case "D":
            case "E":
                resident = new Trailer("E", "");
                break;
            // The only case that depends on the route: a route connecting "NFO" gives "E", any
            // other route "R", and no route "N".
            case "S":
                if (route != null) {
                    resident = new Trailer(route.connects("NFO") ? "E" : "R", "");
                } else {
                    resident = new Trailer("N", "");
                }
                break;
            default:
                resident = new Trailer("N", "");
        }

        return resident;
    }

    /**
     * Builds the resident choices for a route, in this order: an "N" entry, an "R" entry when the
     * route touches any of four nodes, "F" and "E" for a Formentera–Ibiza pair, "R" entries for
     * two more nodes, and a final "N" entry; a null route gives an empty list.
     */
    public List<Trailer> getResidentAdvantages(Route route, Context context) {
        List<Trailer> ads = new ArrayList<>();
        if (route != null) {
            ads.add(new Trailer("N", context.getString(R.string.passengerInfo_peninsula)));
            if (route.connects(getNode("NMA"))
                    || route.connects(getNode("NME"))
                    || route.connects(getNode("NIB"))
                    || route.connects(getNode("NFO"))) {
                ads.add(new Trailer("R", context.getString(R.string.passenger_discount_baleares)));
            }
            // Looks up nodes through getNode, so these checks depend on setPorts having filled
            // nodes.
            if (data().isFormenteraIbiza(route)) {
                ads.add(new Trailer("F", context.getString(R.string.passenger_discount_formentera)));
                ads.add(new Trailer("E", context.getString(R.string.passenger_discount_formentera_extrac)));
            }
            if (route.connects(getNode("NML"))) {
                ads.add(new Trailer("R", context.getString(R.string.passenger_discount_melilla)));
            }
            if (route.connects(getNode("NCE"))) {
                ads.add(new Trailer("R", context.getString(R.string.passenger_discount_ceuta)));
            }
            ads.add(new Trailer("N", context.getString(R.string.passenger_discount_extranjero)));
        }
        return ads;
    }

    /**
     * Maps a combined discount code to its "other" part: for example "4" and "9" give "1", "6"
     * gives "3", "G" gives "J"; a null or codeless type and any unlisted code give "X".
     */
    public Trailer getOtherAdvantage(Trailer type) {
        Trailer other;

        if (type == null || !type.hasCode()) {
            other = new Trailer("X", "");
        } else {
            switch(type.getCode()) {
                case "1":
                case "D":
                case "4":
                case "9":
                    other = new Trailer("1", "");
                    break;
                case "3":
                case "C":
                case "6":
                    other = new Trailer("3", "");
                    break;
                case "J":
                case "S":
                case "G":
                    other = new Trailer("J", "");
                    break;
                case "R":
                case "X":
                case "E":
                case "F":
                case "N":
                    other = new Trailer("X", "");
                    break;
                default:
                    other = new Trailer("X", "");
            }
        }

        return other;
    }

    /**
     * Fixed list of choices; two entries carry the same code "J" with different labels, so they
     * cannot be told apart by code.
     */
    public List<Trailer> getOtherAdvantages(Context context) {
        List<Trailer> others = new ArrayList<>();
        others.add(new Trailer("X", context.getString(R.string.generic_noneFemale)));
        others.add(new Trailer("J", context.getString(R.string.passenger_discount_joven)));
        others.add(new Trailer("J", context.getString(R.string.passenger_discount_mayor_sesenta)));
        others.add(new Trailer("1", context.getString(R.string.passenger_discount_familiaNumerosa_gen)));
        others.add(new Trailer("3", context.getString(R.string.passenger_discount_familiaNumerosa_esp)));
        return others;
    }

    /**
     * Returns null when either argument is null, when the code pair has no entry in the table, or
     * when the resulting code is not in the discounts loaded by setData.
     */
    public Trailer mergeAdvantages(Trailer other, Trailer resident) {
        Trailer advantage = null;
        String type = null;

        if (other != null && resident != null) {
            if (other.hasCode() && !other.equals("N")) {
                if (resident.hasCode() && !resident.equals("X")) {
                    // Joins other's code then resident's code; for example codes "R" and "3" give
                    // "R3", which maps to "6", and "F1" and "F3" both map to "9".
                    String combined = other.getCode() + resident.getCode();
                    switch (combined) {
                        case "E1":
                            type = "D";
                            break;
                        case "E3":
                            type = "C";
                            break;
                        case "R1":
                            type = "4";
                            break;
                        case "R3":
                            type = "6";
                            break;
                        case "F1":
                            type = "9";
                            break;
                        case "F3":
                            type = "9";
                            break;
                        case "RJ":
                        case "EJ":
                            type = "S";
                            break;
                        case "FJ":
                            type = "G";
                            break;
                        // Returns at once, so an unknown pair never reaches getAdvantage.
                        default:
                            return null;
                    }
                } else {
                    type = other.getCode();
                }
            } else {
                // Also reached when other is "N" or has no code; if resident has no code either,
                // getAdvantage gets an empty id and returns null.
                type = resident.getCode();
            }
            // Finds the discount Trailer whose code equals the resulting code, through
            // getItemWithCode over the list set under ADVANTAGES.
            advantage = getAdvantage(type);
        }

        return advantage;
    }

    /**
     * Scans the node keys of the port map; with several matching descriptions the one kept depends
     * on HashMap order, and no match gives null.
     */
    public String getNodeCodeFromDesc(String nodeDescription) {
        String nodeCode = null;
        for (Trailer keys : ports.keySet()) {
            if (keys.getDescription().equalsIgnoreCase(nodeDescription)) {
                nodeCode = keys.getCode();
            }
        }
        return nodeCode;
    }

    public Trailer getNode(String nodeCode)
    {return getItemWithCode(nodes, nodeCode);}
    public List<Trailer> getNodes() { return nodes; }
    /**
     * Unlike getNode, which keeps only the last match, this returns every node equal to the code,
     * in list order; an empty list or code gives an empty result.
     */
    public List<Trailer> getNodes(String nodeCode) {
        List<Trailer> items = new ArrayList<>();

        if(!CollectionUtils.isEmpty(nodes) && !StringUtils.isEmpty(nodeCode)) {
            for(Trailer item : nodes) {
                if(item.equals(nodeCode)) {
                    items.add(item);
                }
            }
        }

        return items;
    }
    /**
     * Clears the existing nodes list and port map in place, so a list returned earlier by
     * getNodes() is emptied and refilled as well. Ports are grouped by their node, which relies on
     * Trailer equals and hashCode. Null or empty input leaves both empty.
     */
    public void setPorts(List<Port> ports) {
        if(nodes == null) {
            nodes = new ArrayList<>();
            this.ports = new HashMap<>();
        }else {
            nodes.clear();
            this.ports.clear();
        }

        // Duplicate nodes collapse in the set, so each node appears once in nodes while its ports
        // all gather in one list.
        if(!CollectionUtils.isEmpty(ports)) {
            Set<Trailer> nodesSet = new HashSet<>();
            for(Port port : ports) {
                Trailer node = port.getNode();
                nodesSet.add(node);
                List<Port> portsNodes;
                if(this.ports.containsKey(node))
                    portsNodes = this.ports.get(node);
                else
                    portsNodes = new ArrayList<>();

                portsNodes.add(port);
                this.ports.put(port.getNode(), portsNodes);
            }
            // Sorted so the nodes list has a stable order that a HashSet does not give.
            nodes.addAll(nodesSet);
            Collections.sort(nodes);
        }
    }

    /**
     * Always returns a Route for the pair; accommodations are copied from the first path
     * destination whose id equals the destination code, ignoring case, and that has
     * accommodations.
     */
    public Route getRoute(Trailer origin, Trailer destination) {
        Route toReturn = new Route(origin, destination);
        try {
            if(!CollectionUtils.isEmpty(paths)) {
                // Paths are keyed by origin description, not by code, so origin must carry the
                // same description as in paths.
                List<Destination> destinations = getDestinationsPaths(origin.getDescription());
                for(Destination dest : destinations) {
                    if(dest.getDestinationId().equalsIgnoreCase(destination.getCode())) {
                        if(dest.getAccommodations() != null) {
                            toReturn.setAccommodations(dest.getAccommodations());
                            break;
                        }
                    }
                }
            }
        } catch(Exception e) {
            // The route is returned without accommodations
        }
        return toReturn;
    }

    public void setRoutes(List<Route> routes) { this.routes = routes; }

    public void setPaths(List<OriginDestination> destinationsPaths) {
        paths = destinationsPaths;
    }

    /**
     * One Trailer per path entry, with an empty code and the origin text as description; repeated
     * origins are not removed.
     */
    public List<Trailer> getOriginPaths() {
        List<Trailer> originsPaths = new ArrayList<>();
        for(OriginDestination originDest : paths) {
            originsPaths.add(new Trailer("", originDest.getOrigin()));
        }
        return originsPaths;
    }

    /**
     * Matches the id against the origin text ignoring case and joins the destinations of every
     * matching entry in order.
     */
    public List<Destination> getDestinationsPaths(String id) {
        List<Destination> destinations = new ArrayList<>();
        for(OriginDestination originDest : paths) {
            if(originDest.getOrigin().equalsIgnoreCase(id)) {
                for(Destination dest : originDest.getDestinations()) {
                    destinations.add(dest);
                }
            }
        }

        return destinations;
    }

    /**
     * Returns the origin id stored on the first destination whose name matches, or "" when no
     * origin and destination pair matches.
     */
    public String getOriginId(String originDesc, String destinationDesc) {
        for(OriginDestination originDest : paths) {
            if(originDest.getOrigin().equalsIgnoreCase(originDesc)) {
                for(Destination dest : originDest.getDestinations()) {
                    if(dest.getDestinationName().equalsIgnoreCase(destinationDesc)) {
                        return dest.getOriginId();
                    }
                }
            }
        }

        return "";
    }

    public boolean isFormenteraIbiza() {
        return isFormentera;
    }

    /**
     * Since && binds tighter than ||, this is true for either direction of a Formentera–Ibiza
     * pair, for example "NIB" to "NFO" or "NFO" to "NIB".
     */
    public boolean isFormenteraIbiza(Route route) {
        return (formenteraNodes.contains(route.origin.getCode())
                && ibizaNodes.contains(route.destination.getCode())
                || ibizaNodes.contains(route.origin.getCode())
                && formenteraNodes.contains(route.destination.getCode()));
    }

    /**
     * True only when neither end is in the strait, Ceuta, Melilla or Tangier lists and the route
     * is not a Formentera–Ibiza pair; for example "NIB" to "NFO" gives false, while "NIB" to a
     * code in none of the lists gives true.
     */
    public boolean isBaleares(Route route) {
        return !(
                straitNodes.contains(route.origin.getCode())
                        || straitNodes.contains(route.destination.getCode())
                        || ceutaNodes.contains(route.origin.getCode())
                        || ceutaNodes.contains(route.destination.getCode())
                        || melillaNodes.contains(route.origin.getCode())
                        || melillaNodes.contains(route.destination.getCode())
                        || tangerNodes.contains(route.origin.getCode())
                        || tangerNodes.contains(route.destination.getCode())
        ) && !(
                formenteraNodes.contains(route.origin.getCode())
                        && ibizaNodes.contains(route.destination.getCode())
                        || ibizaNodes.contains(route.origin.getCode())
                        && formenteraNodes.contains(route.destination.getCode())
        );
    }

    public void setFormentera(boolean formentera) {
        isFormentera = formentera;
    }

    public void setVehicles(List<Vehicle> vehicles) { this.vehicles = vehicles; }

    /**
     * Turns destinations into Trailers with the destination id as code and the name as
     * description, keeping order, so output of getDestinationsPaths can be used as a Trailer list.
     */
    public List<Trailer> formatDestinations(List<Destination> dest) {
        List<Trailer> destinations = new ArrayList<>();
        for(Destination destination : dest) {
            destinations.add(new Trailer(destination.getDestinationId(), destination.getDestinationName()));
        }
        return destinations;
    }
}
