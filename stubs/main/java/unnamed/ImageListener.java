/*
 * Stand-in: Volley's ImageLoader.ImageListener as TaskHolder implements it (onImageLoaded with the loaded bitmap). Reached by a job: UserRegistration loads the Google profile photo with TaskHolder(profile_image, 21); Volley calls onResponse, handed over here to onImageLoaded.
 */
package unnamed;

import com.android.volley.toolbox.ImageLoader;

public interface ImageListener extends ImageLoader.ImageListener {
    void onImageLoaded(ImageResult result, boolean isImmediate);

    @Override
    default void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        onImageLoaded(new ImageResult(response.getBitmap()), isImmediate);
    }
}
