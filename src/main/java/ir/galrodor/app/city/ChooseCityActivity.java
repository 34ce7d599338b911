/*
 * Lets the user pick a city from a list fetched from the server. onCreate binds the views, sets
 * window options and has a CityPresenter load the cities, and the presenter calls back through
 * showProgress, hideProgress, setCities or showError. The inner Adapter shows each city name as a
 * gray one-line row, and a tap sends that city's id to the presenter's chooseCity. Activity and
 * presenter talk only through the CityContract view and the presenter's public methods.
 */
package ir.galrodor.app.city;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import obterix.mre.eramframework.UiComponent.FLStateLayout;

import ir.galrodor.app.CActivity;
import ir.galrodor.app.R;
import ir.galrodor.app.pojo.CityModel;
import ir.galrodor.app.pojo.CityResponse;

import java.util.List;

public class ChooseCityActivity extends CActivity implements CityContract.View {

    @BindView(R.id.stateView)
    FLStateLayout stateView;
    @BindView(R.id.rv)
    RecyclerView rv;
    private CityPresenter cityPresenter;
    private Adapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_city);
        // Must come after setContentView so the bound ids exist in the inflated layout.
        ButterKnife.bind(this);
        setWindowConfig(getWindow());
        rv.setLayoutManager(new LinearLayoutManager(this));
        // The presenter holds this activity as its view, so it must exist before loadCities calls
        // back into it.
        cityPresenter = new CityPresenter(this);
        cityPresenter.loadCities();
    }

    @Override
    public void showProgress() {
        stateView.setStatus(FLStateLayout.Status.loading);
    }

    @Override
    public void hideProgress() {
        stateView.setStatus(FLStateLayout.Status.complete);
    }

    @Override
    public void showError(Throwable err) {
        Toast.makeText(this, R.string.check_your_connection, Toast.LENGTH_LONG).show();
    }

    @Override
    public void setCities(CityResponse cities) {
        // Any success value other than 1 leaves the list with no adapter, so nothing is shown.
        if (cities.success == 1) {
            adapter = new Adapter(cities.result);
            rv.setAdapter(adapter);
        }
    }

    @Override
    public void setWindowConfig(Window window) {
        // setLayoutDirection exists from API 17, hence the version check; forcing left-to-right
        // keeps the layout unmirrored under a right-to-left locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        // Keeps the soft keyboard hidden when the window opens.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    class Adapter extends RecyclerView.Adapter<Adapter.Holder> {

        private List<CityModel> cityList;

        public Adapter(List<CityModel> cityList) {
            this.cityList = cityList;
        }

        /**
         * Looks up the city at click time, so the id sent matches the row as it is now.
         */
        class Holder extends RecyclerView.ViewHolder {
            TextView txt;

            public Holder(View itemView) {
                super(itemView);
                txt = itemView.findViewById(android.R.id.text1);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getAdapterPosition can return NO_POSITION (-1) while the list is being
                        // laid out again.
                        CityModel cityModel = cityList.get(getAdapterPosition());
                        cityPresenter.chooseCity(cityModel.id);
                    }
                });
            }
        }


        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The platform's one-line row holds a single TextView with id text1, which Holder
            // looks up.
            View view = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
            return new Holder(view);
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            CityModel cityModel = cityList.get(position);
            holder.txt.setText(cityModel.name);
            holder.txt.setTextColor(Color.GRAY);
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return cityList == null ? 0 : cityList.size();
        }
    }
}
