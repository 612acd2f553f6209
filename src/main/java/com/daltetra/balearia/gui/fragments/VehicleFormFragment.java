/*
 * Edits the plate of the Vehicle passed as the form object. The header shows category, brand and
 * model, and the plate field starts with the current plate. The field's dropdown offers plates
 * from the vehicle history. read() writes the trimmed, upper-cased text back into the same
 * Vehicle, and validity is left to the model.
 */
package com.daltetra.balearia.gui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.daltetra.balearia.R;
import com.daltetra.balearia.data.model.Vehicle;
import com.daltetra.balearia.utils.database.DatabaseSupplier;
import com.daltetra.utils.gui.form.FormCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The registration of the booking's vehicle, offering the plates saved for the same vehicle.
 */
public class VehicleFormFragment extends FormFragment<Vehicle> {

    private Vehicle vehicle;
    private AutoCompleteTextView plate;

    public void setListener(FormCallback<Vehicle> listener) {
        formCallback = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_vehicle_form, container, false);
        vehicle = (Vehicle) requireArguments().getSerializable("__args_form_object");
        ((TextView) root.findViewById(R.id.tvVehicleDescription)).setText(
                (vehicle.getCategory() == null ? "" : vehicle.getCategory().getDescription() + " ") + vehicle.getBrand() + " " + vehicle.getModel());
        // The field is an auto-complete, so the saved plates appear as suggestions while typing.
        plate = root.findViewById(R.id.etRegistration);
        plate.setText(vehicle.getPlate());
        List<String> saved = new ArrayList<>();
        // History is looked up only for a vehicle with a category; without one the suggestion list
        // stays empty.
        if (vehicle.getCategory() != null) {
            for (Vehicle known : DatabaseSupplier.getVehiclesHistory(vehicle)) {
                saved.add(known.getPlate());
            }
        }
        plate.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_dropdown_item_1line, saved));
        plate.setThreshold(0);
        return root;
    }

    @Override
    protected Vehicle read() {
        // Normalises the input; for example, " 1234abc " becomes "1234ABC".
        vehicle.setValue(Vehicle.Form.PLATE, plate.getText().toString().trim().toUpperCase());
        return vehicle;
    }

    @Override
    protected boolean isValid(Vehicle object) {
        return object.hasValidData();
    }
}
