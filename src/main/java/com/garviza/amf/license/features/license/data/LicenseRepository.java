/*
 * Declares three license data contracts: checking a stored license, validating an entered key, and
 * caching; the first two return nothing and deliver a MsgResult to a registered callback.
 */
package com.garviza.amf.license.features.license.data;

import com.garviza.amf.license.features.license.domain.entities.MsgResult;

public interface LicenseRepository {
    interface ValidateLocal {
        interface Callbacks {
            void localLicense(MsgResult msgResult);
        }
        void setCallback(Callbacks callback);
        void init(String nameApp);
    }


    interface Validate {
        interface Callbacks{
            void License(MsgResult msgResult);
        }
        void setCallback(Callbacks callbacks);
        void dataOld(String encode);
        void datanew(String encode, String nameApp);
    }

    interface Cache {
        void save();
    }
}
