package com.brivetor.lxyy;

import java.net.InetAddress;
import java.security.Permission;

/**
 * The tests' host, installed for every test JVM (surefire's -Djava.security.manager): the app may reach only this
 * machine (the content server's stand-in on loopback), and ActivityStackManager.exitApp's System.exit does not end
 * the JVM that hosts it. Surefire's own exit still goes through.
 */
public class HostGuard extends SecurityManager {

    @Override
    public void checkPermission(Permission perm) {
    }

    @Override
    public void checkPermission(Permission perm, Object context) {
    }

    @Override
    public void checkExit(int status) {
        for (StackTraceElement frame : Thread.currentThread().getStackTrace()) {
            if (frame.getClassName().startsWith("org.apache.maven.surefire.")) {
                return;
            }
        }
        throw new SecurityException("the app asked to exit with " + status);
    }

    @Override
    public void checkConnect(String host, int port) {
        if (!isLoopback(host)) {
            throw new SecurityException("no network beyond this machine: " + host);
        }
    }

    @Override
    public void checkConnect(String host, int port, Object context) {
        checkConnect(host, port);
    }

    static boolean isLoopback(String host) {
        if (host.equals("localhost") || host.startsWith("127.") || host.equals("::1") || host.equals("0:0:0:0:0:0:0:1")) {
            return true;
        }
        // a name is refused before it is looked up, so only numeric addresses get here
        if (!Character.isDigit(host.charAt(0)) && host.indexOf(':') < 0) {
            return false;
        }
        try {
            return InetAddress.getByName(host).isLoopbackAddress();
        } catch (Exception e) {
            return false;
        }
    }
}
