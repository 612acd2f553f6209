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

import app.core.util.CollectionUtil;
import app.core.util.TextUtil;
import app.core.util.model.CodeItem;

public class StaticData {

    private List<CodeItem> documents = new ArrayList<>();
    private List<CodeItem> passengerTypes = new ArrayList<>();
    private List<CodeItem> genders = new ArrayList<>();
    private List<CodeItem> countries = new ArrayList<>();
    private List<CodeItem> cities = new ArrayList<>();
    private List<CodeItem> ships = new ArrayList<>();
    private List<Accommodation> accommodations = new ArrayList<>();
    private List<Restriction> restrictions = new ArrayList<>();
    private List<CodeItem> discounts = new ArrayList<>();
    private List<CodeItem> discountDocuments = new ArrayList<>();
    private List<CodeItem> vehiclesCategories = new ArrayList<>();
    private List<Vehicle> vehicles = new ArrayList<>();
    private List<CodeItem> trailers = new ArrayList<>();
    private List<CodeItem> pets = new ArrayList<>();
    private List<CodeItem> nodes = new ArrayList<>();
    private Map<CodeItem, List<Port>> ports = new HashMap<>();
    private List<Route> routes = new ArrayList<>();
    private List<OriginDestination> paths = new ArrayList<>();

    private String homeImage;
    private String homeText;

    /**
     * These flags are only set through their setters; the route overloads of the same names do not
     * read them.
     */
    private boolean isBaleares;
    private boolean isCeutaMelilla;
    private boolean isFormentera;

    /**
     * The lists overlap: "NCE" is in the strait and Ceuta lists, and "NTA" and "NMO" are in the
     * strait and Tanger lists.
     */
    private ArrayList<String> straitNodes = new ArrayList<>(Arrays.asList("NTA", "NCE", "NAL", "NAD", "NMO"));
    private ArrayList<String> ceutaNodes = new ArrayList<>(Arrays.asList("NCE", "NAD"));
    private ArrayList<String> melillaNodes = new ArrayList<>(Arrays.asList("NML"));
    private ArrayList<String> tangerNodes = new ArrayList<>(Arrays.asList("NTA", "NMO"));
    private ArrayList<String> formenteraNodes = new ArrayList<>(Arrays.asList("NFO"));
    private ArrayList<String> ibizaNodes = new ArrayList<>(Arrays.asList("NIB"));

    /**
     * setData has no case for VEHICLES, RESTRICTIONS, ROUTES, HOME_TEXT, HOME_IMAGE,
     * ACCOMMODATIONS, ORIGIN_DESTINATION or PORTS; those go through their own setters.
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
     * The first call creates the single shared instance; later calls return that same instance.
     */
    public static StaticData data() {
        if(data==null) {
            data = new StaticData();
        }
        return data;
    }

    private static StaticData data;

    /**
     * Stores the given list itself and sorts it in place, so the caller's list is reordered and
     * shares later changes. Only the types with a case here are stored; any other type is ignored.
     * Vehicle categories keep the order they arrive in.
     */
    public void setData(String type, List<CodeItem> items) {
        switch (type) {
            case StaticData.Fields.DOCUMENTS:
                for (CodeItem item : items) {
                    // Runs before sorting, so the new id is in place when the list is ordered. A
                    // null description would throw here.
                    if (item.getDescription().contains("NIE")) {
                        item.setId("Ie");
                    }
                }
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
    public List<CodeItem> getAdvantages() { return discounts; }
    public CodeItem getAdvantage(String id) { return getItemWithCode(discounts, id); }
    public List<CodeItem> getAdvantageDocuments() {
        // Puts a default CodeItem first unless the first entry already has an empty code. This
        // changes the stored list, so the extra entry stays for later calls and is added only
        // once.
        if (discountDocuments.isEmpty() || !discountDocuments.get(0).getCode().equals("")) {
            discountDocuments.add(0, new CodeItem());
        }
        return discountDocuments;
    }
    public CodeItem getAdvantageDocument(String id) { return getItemWithCode(discountDocuments, id); }
    public List<CodeItem> getCities() {
        if (cities.isEmpty() || !cities.get(0).getCode().equals("")) {
            cities.add(0, new CodeItem());
        }
        return cities;
    }
    public List<CodeItem> getCities(String id) {
        // For "F" and "E" only the city with code "070244" is returned, or an empty list if it is
        // absent. Other ids get the full list with its leading default entry. The id must not be
        // null.
        if (!(id.equals("F") || id.equals("E"))) {
            return getCities();
        } else {
            List<CodeItem> newCities = new ArrayList<>();
            for (CodeItem c : cities) {
                if (c.getCode().equals("070244")) {
                    newCities.add(c);
                    break;
                }
            }
            return newCities;
        }
    }
    public CodeItem getCity(String id) { return getItemWithCode(cities, id); }
    public List<CodeItem> getCountries() { return countries; }
    public List<CodeItem> getDocuments() { return documents; }
    public List<CodeItem> getGenders() {
        if (genders.isEmpty() || !genders.get(0).getCode().equals("")) {
            genders.add(0, new CodeItem());
        }
        return genders;
    }
    public String getHomeImage() { return homeImage; }
    public String getHomeText() { return homeText; }
    public List<CodeItem> getPassengerTypes() { return passengerTypes; }
    public CodeItem getPet(String id) { return getItemWithCode(pets, id); }
    public List<CodeItem> getPets() { return pets; }
    public List<Restriction> getRestrictions() { return restrictions; }
    public Restriction getRestriction(String id) { return getItemWithCode(restrictions, id); }
    public List<CodeItem> getShips() { return ships; }
    public CodeItem getTrailer(String id) { return getItemWithCode(trailers, id); }
    public List<CodeItem> getTrailers() { return trailers; }
    public List<CodeItem> getVehiclesCategories() { return vehiclesCategories; }

    public void setAccommodations(List<Accommodation> accommodations) { this.accommodations = accommodations; }
    public void setRestrictions(List<Restriction> restrictions) { this.restrictions = restrictions; }
    public void setHomeImage(String base64Image) { this.homeImage = base64Image; }
    public void setHomeText(String text) { this.homeText = text; }

    /**
     * Relies on CodeItem.equals accepting a String code. The loop does not stop at a match, so the
     * last matching item wins. Returns null for an empty list, an empty id or no match.
     */
    private <T extends CodeItem> T getItemWithCode(List<T> list, String id) {
        T toReturn = null;
        if (!CollectionUtil.isEmpty(list) && !TextUtil.isEmpty(id)) {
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
     * True if either end is a Ceuta or Melilla node. The route and both ends must not be null.
     */
    public boolean isCeutaMelilla(Route route) {
        return ceutaNodes.contains(route.origin.getCode())
               || ceutaNodes.contains(route.destination.getCode())
               || melillaNodes.contains(route.origin.getCode())
               || melillaNodes.contains(route.destination.getCode());
    }

    /**
     * Checks Ceuta before Melilla and the origin before the destination. Returns "" when neither
     * end matches.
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
     * A missing category gives an empty Vehicle. "M1", "V1" and "B1" give a Vehicle with only the
     * category set. Otherwise only brand and model are matched, case-insensitively, and the first
     * hit is returned; null if none matches.
     */
    public Vehicle getVehicle(CodeItem category, String brand, String model) {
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
                if (vehicle.getCategory() != null && vehicle.getBrand().equalsIgnoreCase(brand) && vehicle.getModel().equalsIgnoreCase(model)) {
                    retVehicle = (Vehicle) vehicle.duplicate();
                    break;
                }
            }
        }
        return retVehicle;
    }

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
     * Trailers are searched after vehicle categories, so a code found in both lists resolves to
     * the trailer.
     */
    public CodeItem getVehicleCategory(String categoryId) {
        List<CodeItem> allCategories = new ArrayList<>(vehiclesCategories);
        allCategories.addAll(trailers);
        return getItemWithCode(allCategories, categoryId);
    }

    /**
     * Unlike the other brand and model queries, this includes vehicles with no category.
     * Duplicates are removed case-sensitively.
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
     * A null category gives an empty list rather than every brand.
     */
    public  List<String> getVehicleBrands(CodeItem category) {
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
     * Brand matching ignores case, but models that differ only in case stay separate entries.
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

    public List<String> getVehicleModels(CodeItem category, String brand) {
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
     * Returns the resident part of a combined code: "N", "R", "F" or "E". For example, "4" gives
     * "R" and "C" gives "E". This is the second half of what mergeAdvantages builds.
     */
    public CodeItem getResidentAdvantage(CodeItem type, Route route) {
        CodeItem resident;
        if(type == null || !type.hasCode()) {
            resident = new CodeItem("N", "");
        } else switch (type.getCode()) {
            case "1":
            case "3":
            case "N":
            case "X":
            case "J":
                resident = new CodeItem("N", "");
                break;
            case "4":
            case "6":
            case "R":
                resident = new CodeItem("R", "");
                break;
            case "9":
            case "F":
            case "G":
                resident = new CodeItem("F", "");
                break;
            case "C":
            case "D":
            case "E":
                resident = new CodeItem("E", "");
                break;
            // For "S" the part depends on the route: "E" if it connects "NFO", otherwise "R"; with
            // no route it is "N".
            case "S":
                if (route != null) {
                    resident = new CodeItem(route.connects("NFO") ? "E" : "R", "");
                } else {
                    resident = new CodeItem("N", "");
                }
                break;
            default:
                resident = new CodeItem("N", "");
        }

        return resident;
    }

    /**
     * The entries run from "N" for peninsula first to "N" for foreign last. Several entries can
     * share a code, for example "R" for Baleares, Melilla and Ceuta, so a code alone cannot tell
     * them apart. A null route gives an empty list.
     */
    public List<CodeItem> getResidentAdvantages(Route route, Context context) {
        List<CodeItem> ads = new ArrayList<>();
        if (route != null) {
            ads.add(new CodeItem("N", context.getString(R.string.passengerInfo_peninsula)));
            if (route.connects(getNode("NMA"))
                    || route.connects(getNode("NME"))
                    || route.connects(getNode("NIB"))
                    || route.connects(getNode("NFO"))) {
                ads.add(new CodeItem("R", context.getString(R.string.passenger_discount_baleares)));
            }
            if (data().isFormenteraIbiza(route)) {
                ads.add(new CodeItem("F", context.getString(R.string.passenger_discount_formentera)));
                ads.add(new CodeItem("E", context.getString(R.string.passenger_discount_formentera_extrac)));
            }
            if (route.connects(getNode("NML"))) {
                ads.add(new CodeItem("R", context.getString(R.string.passenger_discount_melilla)));
            }
            if (route.connects(getNode("NCE"))) {
                ads.add(new CodeItem("R", context.getString(R.string.passenger_discount_ceuta)));
            }
            ads.add(new CodeItem("N", context.getString(R.string.passenger_discount_extranjero)));
        }
        return ads;
    }

    /**
     * Returns the other part of a combined code: "X", "1", "3" or "J". For example, "4" gives "1"
     * and "S" gives "J".
     */
    public CodeItem getOtherAdvantage(CodeItem type) {
        CodeItem other;

        if (type == null || !type.hasCode()) {
            other = new CodeItem("X", "");
        } else {
            switch(type.getCode()) {
                case "1":
                case "D":
                case "4":
                case "9":
                    other = new CodeItem("1", "");
                    break;
                case "3":
                case "C":
                case "6":
                    other = new CodeItem("3", "");
                    break;
                case "J":
                case "S":
                case "G":
                    other = new CodeItem("J", "");
                    break;
                case "R":
                case "X":
                case "E":
                case "F":
                case "N":
                    other = new CodeItem("X", "");
                    break;
                default:
                    other = new CodeItem("X", "");
            }
        }

        return other;
    }

    /**
     * "J" appears twice with different labels, and "X" is first as the no-discount choice.
     */
    public List<CodeItem> getOtherAdvantages(Context context) {
        List<CodeItem> others = new ArrayList<>();
        others.add(new CodeItem("X", context.getString(R.string.generic_noneFemale)));
        others.add(new CodeItem("J", context.getString(R.string.passenger_discount_joven)));
        others.add(new CodeItem("J", context.getString(R.string.passenger_discount_mayor_sesenta)));
        others.add(new CodeItem("1", context.getString(R.string.passenger_discount_familiaNumerosa_gen)));
        others.add(new CodeItem("3", context.getString(R.string.passenger_discount_familiaNumerosa_esp)));
        return others;
    }

    /**
     * The first argument is tested against "N" and supplies the first letter of the key, the
     * second is tested against "X". For example, first "R" and second "1" give "R1", which becomes
     * "4". A pair not listed returns null at once; a null argument also gives null.
     */
    public CodeItem mergeAdvantages(CodeItem other, CodeItem resident) {
        CodeItem advantage = null;
        String type = null;

        if (other != null && resident != null) {
            if (other.hasCode() && !other.equals("N")) {
                if (resident.hasCode() && !resident.equals("X")) {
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
                        // Both "F1" and "F3" give "9", and getOtherAdvantage maps "9" back to "1",
                        // so splitting "9" never gives "3" again.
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
                        default:
                            return null;
                    }
                } else {
                    type = other.getCode();
                }
            } else {
                type = resident.getCode();
            }
            // The merged code is looked up in the discounts list, so the result is null until
            // setData has loaded ADVANTAGES or when the code is not there.
            advantage = getAdvantage(type);
        }

        return advantage;
    }

    /**
     * Descriptions are compared case-insensitively and the last match wins. With equal
     * descriptions the result follows HashMap iteration order, which is unspecified. Returns null
     * if nothing matches.
     */
    public String getNodeCodeFromDesc(String nodeDescription) {
        String nodeCode = null;
        for (CodeItem keys : ports.keySet()) {
            if (keys.getDescription().equalsIgnoreCase(nodeDescription)) {
                nodeCode = keys.getCode();
            }
        }
        return nodeCode;
    }

    public CodeItem getNode(String nodeCode)
    {return getItemWithCode(nodes, nodeCode);}
    public List<CodeItem> getNodes() { return nodes; }
    public List<CodeItem> getNodes(String nodeCode) {
        List<CodeItem> items = new ArrayList<>();

        if(!CollectionUtil.isEmpty(nodes) && !TextUtil.isEmpty(nodeCode)) {
            for(CodeItem item : nodes) {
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
     * CodeItem equals and hashCode. Null or empty input leaves both empty.
     */
    public void setPorts(List<Port> ports) {
        if(nodes == null) {
            nodes = new ArrayList<>();
            this.ports = new HashMap<>();
        }else {
            nodes.clear();
            this.ports.clear();
        }

        if(!CollectionUtil.isEmpty(ports)) {
            Set<CodeItem> nodesSet = new HashSet<>();
            for(Port port : ports) {
                CodeItem node = port.getNode();
                nodesSet.add(node);
                List<Port> portsNodes;
                if(this.ports.containsKey(node))
                    portsNodes = this.ports.get(node);
                else
                    portsNodes = new ArrayList<>();

                portsNodes.add(port);
                this.ports.put(port.getNode(), portsNodes);
            }
            // Nodes are deduplicated by the set and then sorted, because the set has no order.
            nodes.addAll(nodesSet);
            Collections.sort(nodes);
        }
    }

    /**
     * Always returns a Route. Accommodations come from the first destination whose id matches the
     * destination code and whose accommodations are not null. Any exception leaves the route
     * without them.
     */
    public Route getRoute(CodeItem origin, CodeItem destination) {
        Route toReturn = new Route(origin, destination);
        try {
            if(!CollectionUtil.isEmpty(paths)) {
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
     * Codes are empty and only the origin name is set; duplicate origins are kept.
     */
    public List<CodeItem> getOriginPaths() {
        List<CodeItem> originsPaths = new ArrayList<>();
        for(OriginDestination originDest : paths) {
            originsPaths.add(new CodeItem("", originDest.getOrigin()));
        }
        return originsPaths;
    }

    /**
     * Destinations are collected from every entry whose origin name matches, ignoring case.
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
     * Returns the first match, or "" when nothing matches.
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
     * Operators bind as (NFO→NIB) or (NIB→NFO); either direction counts.
     */
    public boolean isFormenteraIbiza(Route route) {
        return (formenteraNodes.contains(route.origin.getCode())
                && ibizaNodes.contains(route.destination.getCode())
                || ibizaNodes.contains(route.origin.getCode())
                && formenteraNodes.contains(route.destination.getCode()));
    }

    /**
     * True when neither end is in the strait, Ceuta, Melilla or Tanger lists and the route is not
     * Formentera–Ibiza. Any other code counts, so "NIB"→"NFO" gives false and two unknown nodes
     * give true.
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
     * The destination id becomes the code and the destination name becomes the description.
     */
    public List<CodeItem> formatDestinations(List<Destination> dest) {
        List<CodeItem> destinations = new ArrayList<>();
        for(Destination destination : dest) {
            destinations.add(new CodeItem(destination.getDestinationId(), destination.getDestinationName()));
        }
        return destinations;
    }
}
