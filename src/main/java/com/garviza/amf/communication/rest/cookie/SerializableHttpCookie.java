/*
 * Wraps a java.net.HttpCookie, which is not Serializable, so it can go through Java serialization:
 * writeObject writes the cookie's fields one by one, and readObject rebuilds a new HttpCookie from
 * them in the same order. A deserialized instance keeps the rebuilt cookie in clientCookie, while
 * its final cookie field stays null, so getCookie is the way to read either kind.
 */
package com.garviza.amf.communication.rest.cookie;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.HttpCookie;

public class SerializableHttpCookie implements Serializable {


	private static final long serialVersionUID = 637698979122046732L;


	private transient final HttpCookie cookie;

    private transient HttpCookie clientCookie;


    public SerializableHttpCookie(HttpCookie cookie) {
        this.cookie = cookie;
    }

    /**
     * Returns the rebuilt cookie when one exists, otherwise the cookie passed to the constructor.
     */
    public HttpCookie getCookie() {
        HttpCookie bestCookie = cookie;
        if (clientCookie != null) {
            bestCookie = clientCookie;
        }
        return bestCookie;
    }


    private void writeObject(ObjectOutputStream out) throws IOException {

        out.writeObject(cookie.getName());
        out.writeObject(cookie.getValue());
        out.writeObject(cookie.getComment());
        out.writeObject(cookie.getCommentURL());
        out.writeObject(cookie.getDomain());
        // Max age is written as a long to match HttpCookie's long getter and setter.
        out.writeLong(cookie.getMaxAge());
        out.writeObject(cookie.getPath());
        out.writeObject(cookie.getPortlist());
        out.writeInt(cookie.getVersion());
        out.writeBoolean(cookie.getSecure());
        out.writeBoolean(cookie.getDiscard());
	}

	private void readObject(ObjectInputStream in)
			throws IOException, ClassNotFoundException {

        // Reads must keep the exact order and types of writeObject; a change in either misreads
        // every later field.
        String temp = (String) in.readObject();
        clientCookie = new HttpCookie(temp, (String) in.readObject());
        clientCookie.setComment((String) in.readObject());
        clientCookie.setCommentURL((String) in.readObject());
        clientCookie.setDomain((String) in.readObject());
        clientCookie.setMaxAge(in.readLong());
        clientCookie.setPath((String) in.readObject());
        clientCookie.setPortlist((String) in.readObject());
        clientCookie.setVersion(in.readInt());
        clientCookie.setSecure(in.readBoolean());
        clientCookie.setDiscard(in.readBoolean());
	}
}
