/*
 * Builds a Volley POST whose body is read from the Profile screen held as the ApiClient's target
 * at the moment Volley asks for parameters. Its headers come from ApiRequestTask's login header
 * builder. The target must be a Profile, or both getParams and getHeaders fail with a
 * ClassCastException.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.zalneren.profile.Profile;

import java.util.HashMap;
import java.util.Map;

/**
 * Profile's update request: a form POST like ApiRequestTask's (each value encrypted, the saved
 * login as headers) of the profile form, with the four document images as Base64 JPEG
 * (Profile.compressBitmap, at most about 300 KB each). The reply goes to ResponseHandler.
 */
public class JsonPostRequest extends StringRequest {
    public final ApiClient client;

    public JsonPostRequest(ApiClient client, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, listener, errorListener);
        this.client = client;
    }

    /**
     * A null value is sent as the encryption of an empty string; any other value is trimmed first,
     * so "  abc " is sent as encrypted "abc".
     */
    public static void put(Map<String, String> params, String key, CharSequence value) {
        params.put(key, AppUtils.encryptAes(value == null ? "" : value.toString().trim()));
    }

    @Override
    protected Map<String, String> getParams() {
        // Volley calls this when it builds the body, so the field text is read then, not when the
        // request was created.
        Profile p = (Profile) this.client.target;
        HashMap<String, String> params = new HashMap<>();
        put(params, "salutation", p.salutationInput.getText());
        put(params, "first_name", p.firstNameInput.getText());
        put(params, "middle_name", p.middleNameInput.getText());
        put(params, "last_name", p.lastNameInput.getText());
        put(params, "father_name", p.fatherNameInput.getText());
        put(params, "date_of_birth", p.dateOfBirthInput.getText());
        put(params, "address", p.addressInput.getText());
        put(params, "email", p.emailInput.getText());
        put(params, "aadhaar_number", p.aadhaarInput.getText());
        put(params, "pan_number", p.panInput.getText());
        put(params, "gst_number", p.gstInput.getText());
        put(params, "occupation", p.occupationInput.getText());
        put(params, "pincode", p.pincodeInput.getText());
        put(params, "city", p.cityInput.getText());
        put(params, "taluka", p.talukaInput.getText());
        put(params, "district", p.districtInput.getText());
        put(params, "state", p.stateInput.getText());
        put(params, "country", p.countryInput.getText());
        // Each image's imageParam result is encrypted like the text fields before it goes into the
        // map.
        put(params, "aadhaar_front_image", ApiClient.imageParam(p.aadhaarFrontImage));
        put(params, "aadhaar_back_image", ApiClient.imageParam(p.aadhaarBackImage));
        put(params, "pan_image", ApiClient.imageParam(p.panImage));
        put(params, "photo_image", ApiClient.imageParam(p.photoImage));
        return params;
    }

    @Override
    public Map<String, String> getHeaders() {
        // Headers are rebuilt on each call from the same Profile target.
        return ApiRequestTask.loginHeaders((Profile) this.client.target);
    }
}
