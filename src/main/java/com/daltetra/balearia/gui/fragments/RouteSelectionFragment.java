/*
 * Shows two single-choice lists. Clicking an origin refills the destination list from StaticData
 * and reports a null route. Clicking a destination resolves its two node ids to a Route and
 * reports that route. A route passed in the arguments preselects its origin by simulating a click
 * on it.
 */
package com.daltetra.balearia.gui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.daltetra.balearia.R;
import com.daltetra.balearia.data.model.Destination;
import com.daltetra.balearia.data.model.Route;
import com.daltetra.balearia.data.model.StaticData;

import java.util.ArrayList;
import java.util.List;

import lib.common.util.model.Trailer;

/**
 * The routes of the static data: an origin, then one of its destinations. The host hears the
 * route, or null while only the origin is chosen.
 */
public class RouteSelectionFragment extends Fragment {

    private Listener listener;
    /**
     * Kept in the same order as the formatted rows of the destination adapter, so one row position
     * indexes both; it is replaced on each origin click.
     */
    private final List<Destination> destinations = new ArrayList<>();

    public interface Listener {
        void onRouteSelected(Route route);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement Listener, or this cast fails on attach.
        listener = (Listener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_route_selection, container, false);
        ListView originList = root.findViewById(R.id.listOrigins);
        ListView destinationList = root.findViewById(R.id.listDestinations);
        final List<Trailer> origins = StaticData.data().getOriginPaths();
        originList.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_single_choice, origins));
        ArrayAdapter<Trailer> destinationAdapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_single_choice);
        destinationList.setAdapter(destinationAdapter);

        originList.setOnItemClickListener((parent, view, position, id) -> {
            destinations.clear();
            // Destinations are looked up by the origin's description, not by its code.
            destinations.addAll(StaticData.data().getDestinationsPaths(origins.get(position).getDescription()));
            destinationAdapter.clear();
            destinationAdapter.addAll(StaticData.data().formatDestinations(destinations));
            // Clears the old destination tick and tells the host that no route is complete, so an
            // earlier route does not stay selected after the origin changes.
            destinationList.clearChoices();
            listener.onRouteSelected(null);
        });
        destinationList.setOnItemClickListener((parent, view, position, id) -> {
            Destination destination = destinations.get(position);
            StaticData data = StaticData.data();
            listener.onRouteSelected(data.getRoute(data.getNode(destination.getOriginId()), data.getNode(destination.getDestinationId())));
        });

        // Only the origin is restored: the destination list gets filled but no destination is
        // ticked, so the host receives null again.
        Route current = getArguments() == null ? null : (Route) getArguments().getSerializable("__EXTRA_CURRENT_ROUTE");
        for (int i = 0; current != null && i < origins.size(); i++) {
            // Descriptions are compared ignoring case; a match both ticks the row and runs its
            // click handler, which fills the destinations.
            if (origins.get(i).getDescription().equalsIgnoreCase(current.getDescriptionOrigin())) {
                originList.setItemChecked(i, true);
                originList.performItemClick(null, i, i);
            }
        }
        return root;
    }
}
