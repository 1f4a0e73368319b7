/*
 * Fetches the advertising ID off the main thread and hands it, with a reason string, to a
 * callback. GetAdvertisingId starts one AsyncTask per request, and the task queries
 * AdvertisingIdClient in the background. onPostExecute then delivers the ID, or an empty string
 * when limit ad tracking is on or the lookup throws.
 */
package ru.obviro.advertisement;

import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

public class Fetcher
{
    public void GetAdvertisingId( Context context, FetcherCallback callback )
    {
        // With a null callback no task is started, since nothing would receive the result.
        if( callback == null )
        {
            return;
        }

        new GetAdIdTask( context, callback ).execute();
    }

    private class GetAdIdTask extends AsyncTask<String, Integer, String>
    {
        private Context context;

        // Each task keeps its own reason and callback, so overlapping requests each hear back once.
        private String _reason;
        private FetcherCallback _callback;

        public GetAdIdTask( Context context, FetcherCallback callback )
        {
            this.context = context;
            _callback = callback;
        }

        @Override
        protected String doInBackground( String... url )
        {
            AdvertisingIdClient.Info adInfo = null;

            try
            {
                adInfo = AdvertisingIdClient.getAdvertisingIdInfo( context );

                // A user with limited ad tracking gets an empty ID even though adInfo was read
                // successfully.
                if (adInfo.isLimitAdTrackingEnabled())
                {
                    _reason =  "Cant get IDFA. Because tracking not enabled.";
                    return "";
                }
            }
            catch ( Exception e)
            {
                // Any failure of the lookup ends here with an empty ID and this reason.
                _reason = "Cant get IDFA. Caught exception.";
                e.printStackTrace();
                return "";
            }

            if( adInfo != null )
            {
                _reason = "Successfully received IDFA";
                return adInfo.getId();
            }
            else
            {
                _reason = "Cant get IDFA. AdInfo is empty.";
                return "";
            }
        }

        @Override
        protected void onPostExecute( String result )
        {
            // onPostExecute runs on the main thread, so the callback is invoked there.
            if( _callback != null )
            {
                _callback.OnResult( result, _reason );
            }
        }
    }
}
