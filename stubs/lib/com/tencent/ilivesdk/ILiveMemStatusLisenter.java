// Stand-in for the Tencent iLive SDK's room member status listener: told endpoint events (e.g. 5 has audio, 6 no audio) with the ids concerned.
package com.tencent.ilivesdk;

public interface ILiveMemStatusLisenter {
    boolean onEndpointsUpdateInfo(int eventId, String[] updateList);
}
