package com.elreza.groupphoto.city;

import android.content.Context;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Holds the province, city and area tree read once from assets/city.json at app start.
 */
public class CityListLoader {

    private static final String CITY_DATA_FILE = "city.json";

    private static volatile CityListLoader instance;

    private List<CityBean> provinces = new ArrayList<>();

    private CityListLoader() {
    }

    public static CityListLoader getInstance() {
        if (instance == null) {
            synchronized (CityListLoader.class) {
                if (instance == null) {
                    instance = new CityListLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Reads the tree; an unreadable file leaves the list empty.
     */
    public void loadProData(Context context) {
        InputStream in = null;
        try {
            in = context.getAssets().open(CITY_DATA_FILE);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            CityBean[] data = new Gson().fromJson(out.toString("UTF-8"), CityBean[].class);
            if (data != null) {
                provinces = new ArrayList<>(Arrays.asList(data));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public List<CityBean> getProListData() {
        return provinces;
    }
}
