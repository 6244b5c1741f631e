/*
 * Loads data from a content Uri through open and close steps that subclasses define. loadData
 * opens the Uri with the ContentResolver, keeps the result in data and hands it to the callback,
 * or reports a FileNotFoundException as a load failure; cleanup later closes whatever data holds.
 */
package unnamed;

import android.content.ContentResolver;
import android.net.Uri;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.IOException;

public abstract class LocalUriFetcher
    implements StreamFetcher
{

    /**
     * Set by loadData and read by cleanup; cleanup does not clear it.
     */
    public Object data;
    public final ContentResolver contentResolver;
    public final boolean ownsData;
    public final Uri uri;

    public LocalUriFetcher(ContentResolver contentResolver, Uri uri, boolean ownsData)
    {
        this.contentResolver = contentResolver;
        this.uri = uri;
        this.ownsData = ownsData;
    }

    @Override
    public final void cancel()
    {
    }

    @Override
    public final void cleanup()
    {
        Object current = data;
        if (current != null)
        {
            try
            {
                close(current);
            }
            catch (IOException e)
            {
                // Failures while closing are ignored.
            }
        }
    }

    public abstract void close(Object obj)
        throws IOException;

    @Override
    public final int getDataSource()
    {
        return 1;
    }

    @Override
    public final void loadData(LoadPriority priority, FetchCallback callback)
    {
        try
        {
            data = open(contentResolver, uri);
            callback.onDataReady(data);
        }
        catch (FileNotFoundException e)
        {
            if (Log.isLoggable("LocalUriFetcher", 3))
            {
                Log.d("LocalUriFetcher", "Failed to open Uri", e);
            }
            // Only FileNotFoundException is caught, so any other exception from open or the
            // callback propagates to the caller.
            callback.onLoadFailed(e);
        }
    }

    public abstract Object open(ContentResolver contentResolver, Uri uri)
        throws FileNotFoundException;

}
