/*
 * Connects the logout screen to the logout use case. A request from the view runs the use case's
 * Logout on the shared ThreadPoolScheduler. Each result the use case reports back is re-posted
 * through the scheduler's handler to the matching view method, but only while a view is set.
 */
package com.garviza.amf.authentication.features.logout;

import android.location.Location;

import com.garviza.amf.authentication.features.logout.domain.LogoutInteractor;
import com.garviza.amf.authentication.features.logout.domain.usecases.entities.ResponseCode;
import com.garviza.amf.authentication.features.logout.ui.LogoutContact;
import com.garviza.amf.base.threading.ThreadPoolScheduler;

public class LogoutPresenter implements LogoutContact.LogoutPresenter,
											LogoutInteractor.CheckLogout.CheckLogoutCallback{
	protected LogoutContact.ViewLogout viewLogout;
	protected LogoutInteractor.CheckLogout checkCredentials;

	protected ThreadPoolScheduler useCaseScheduler;

	public LogoutPresenter(LogoutContact.ViewLogout viewLogout,
										LogoutInteractor.CheckLogout checkCredentials) {
		this.viewLogout = viewLogout;
		this.checkCredentials = checkCredentials;
		// Registering itself here routes the use case's results into the callback methods below.
		this.checkCredentials.setCallbacks(this);
        this.useCaseScheduler=ThreadPoolScheduler.getInstance();
	}
	@Override
	public void goToLogout(final Location location) {
		// The call leaves the caller's thread, and the location is passed on unchanged, null
		// included.
		useCaseScheduler.execute(()-> checkCredentials.Logout(location));
	}

	@Override
	public void onLogoutSuccess(String msn) {
		// The null check only applies when the task is posted; the posted task reads the view
		// field again when it runs.
		if(viewLogout!=null)
			useCaseScheduler.getHandler().post(()-> viewLogout.onLogoutSuccess(msn));
	}

	@Override
	public void onLogoutError(ResponseCode responseCode) {
		if(viewLogout!=null)
			useCaseScheduler.getHandler().post(()-> viewLogout.onLogoutError(responseCode));
	}

	@Override
	public void onHttpError(int error) {
		if(viewLogout!=null)
			useCaseScheduler.getHandler().post(()-> viewLogout.onHttpError(error));
	}

	@Override
	public void msnError(String error) {
     if(viewLogout!=null)
         useCaseScheduler.getHandler().post(()-> viewLogout.msnError(error));
	}
}
