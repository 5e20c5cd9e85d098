/*
 * Shows a single place on an embedded Google map, given as latitude and longitude strings. The
 * strings come from newInstance and are read back from the arguments in onCreate; onCreateView
 * inflates the layout and starts the MapView, whose map arrives asynchronously and is then set to
 * hybrid type, centred at zoom 16 and marked. A MapView needs its host's lifecycle calls passed
 * on, so each lifecycle override forwards to it once it exists.
 */
package sa.quavelin.com.hajjqr.Fragments.SearchDetailsData;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import sa.quavelin.com.hajjqr.R;

public class MapViewFragment  extends Fragment {

    String Latitude;
    String Longitude;
    /**
     * The map readied for this fragment's view.
     */
    private GoogleMap map;
    MapView mapView;
    View view;

    public static MapViewFragment newInstance(String latitude, String longitude) {
        MapViewFragment fragment = new MapViewFragment();
        fragment.Latitude=latitude;
        fragment.Longitude=longitude;
        // Also kept in the arguments, so a copy that the system recreates shows the same place.
        Bundle args = new Bundle();
        args.putString("Latitude", latitude);
        args.putString("Longitude", longitude);
        fragment.setArguments(args);
        return fragment;
    }

    public MapViewFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read on every create, so a recreated copy and a new one get the same values; this
        // requires the arguments set by newInstance.
        Latitude = getArguments().getString("Latitude");
        Longitude = getArguments().getString("Longitude");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_map_view, container, false);

        InitilaizeMap(savedInstanceState);

        return  view;
    }

    public void InitilaizeMap(Bundle savedInstanceState) {
        mapView = view.findViewById(R.id.mapView);
        // MapView.onCreate must run with the saved state before the map is requested.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                map = googleMap;
                map.getUiSettings().setAllGesturesEnabled(true);
                map.getUiSettings().setZoomControlsEnabled(true);
                // Initializes the Maps SDK classes such as CameraUpdateFactory before they are
                // used below.
                MapsInitializer.initialize(getActivity());
                map.setMapType(GoogleMap.MAP_TYPE_HYBRID);

                // With either value missing, the map stays at its default camera with no marker.
                if(Latitude!=null &&Longitude!=null) {
                    // The strings must be decimal numbers such as "21.42"; parseDouble throws on
                    // any other text.
                    double lati=Double.parseDouble(Latitude);
                    double longi=Double.parseDouble(Longitude);

                    // Zoom 16 shows the streets around the point, and the camera animates there
                    // rather than jumping.
                    CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(new LatLng(lati, longi), 16);
                    map.animateCamera(cu);

                    LatLng cityLatLng  = new LatLng(lati, longi);
                    // The marker has an empty title and snippet and cannot be dragged.
                    map.addMarker(new MarkerOptions().position(cityLatLng).title("").snippet("").draggable(false));
                }
            }
        });

    }

    @Override
    public void onResume() {
        // The null checks cover lifecycle calls that arrive before onCreateView has found the
        // MapView.
        if(mapView !=null)
            mapView.onResume();
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        if(mapView !=null)
            mapView.onStart();
    }

    @Override
    public void onPause() {
        if(mapView !=null)
            mapView.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        if(mapView !=null)
            mapView.onStop();
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if(mapView !=null)
            mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mapView !=null)
            mapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if(mapView !=null)
            mapView.onLowMemory();
    }

}
