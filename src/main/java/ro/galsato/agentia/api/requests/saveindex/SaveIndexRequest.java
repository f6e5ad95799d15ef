/*
 * Submits a meter reading to /wsapp_save_index_v4. The constructor stores nine strings, and
 * getParams maps them to the server's parameter names, turning the division into a two-digit code.
 */
package ro.galsato.agentia.api.requests.saveindex;

import com.android.volley.AuthFailureError;

import java.util.HashMap;
import java.util.Map;

import net.zenvevik.core.util.Logger;

import ro.galsato.agentia.api.base.GdfRequest;

public class SaveIndexRequest extends GdfRequest<SaveIndexResponseData> {

    private String pa;
    private String userId;
    private String pod;
    private String indexReadingCode;
    private String index;
    private final String division;
    private String ocrIndex;
    private String installation;
    private String meterSeries;

    public SaveIndexRequest(String pa, String userId, String pod, String indexReadingCode, String index, String division, String ocrIndex, String installation, String meterSeries) {
        super("/wsapp_save_index_v4", SaveIndexResponseData.class);
        this.pa = pa;
        this.userId = userId;
        this.pod = pod;
        this.indexReadingCode = indexReadingCode;
        this.index = index;
        this.division = division;
        this.ocrIndex = ocrIndex;
        this.installation = installation;
        this.meterSeries = meterSeries;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> map = new HashMap<>();
        // Apart from division, each value goes in as given, so a null field becomes a null map
        // value.
        map.put("pa", pa);
        map.put("indexReadingCode", indexReadingCode);
        map.put("userId", userId);
        map.put("pod", pod);
        map.put("index", index);
        // Only the exact string ELEC gives 01; any other value, e.g. GAS or elec, gives 02. A null
        // division throws NullPointerException here, because equals is called on it.
        map.put("division", division.equals("ELEC") ? "01" : "02");
        // The OCR reading is sent next to the typed index under its own key; the two are not
        // compared here.
        map.put("index_ocr", ocrIndex);
        map.put("instalatie", installation);
        map.put("serie_contor", meterSeries);
        Logger.e(map);
        return map;
    }
}
