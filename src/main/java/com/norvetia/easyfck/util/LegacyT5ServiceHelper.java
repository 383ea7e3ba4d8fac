package com.norvetia.easyfck.util;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import org.apache.tapestry5.TapestryFilter;
import org.apache.tapestry5.ioc.Registry;

/**
 * A tool to allow lazy retrieval of Tapestry services.
 * 
 *
 */
public class LegacyT5ServiceHelper {

    /**
     * Request attribute under which the Tapestry registry is stored.
     */
    public static final String TAPESTRY_REGISTRY_REQUEST_KEY = LegacyT5ServiceHelper.class.getName();

    /**
     * Look up a service from the registry stored in the request.
     * 
     * @param serviceInterface
     * @param request
     * @return the service, or null if it can't be obtained
     */
    public static <T> T getService(Class<T> serviceInterface, HttpServletRequest request)
    {

        // Present only if setRegistryToRequest ran for this request. Otherwise registry is null.
        Registry registry = (Registry) request.getAttribute(TAPESTRY_REGISTRY_REQUEST_KEY);

        T service = null;

        // Can't assume it is present.
        try {
            // A null registry or an unregistered interface throws a RuntimeException here. Either
            // case returns null, so callers must check for null.
            service = registry.getService(serviceInterface);
        } catch (RuntimeException e) {
            // do nothing, let me just know it is null.
        }
        return service;
    }

    /**
     * Look up a service from the registry stored in the servlet context.
     * 
     * @param serviceInterface
     * @param servletContext
     * @return the service, or null if it can't be obtained
     */
    public static <T> T getService(Class<T> serviceInterface, ServletContext servletContext) {

        // Name under which Tapestry's filter keeps the registry in the servlet context.
        Registry registry = (Registry) servletContext.getAttribute(TapestryFilter.REGISTRY_CONTEXT_NAME);

        T service = null;

        // Can't assume it is present.
        try {
            service = registry.getService(serviceInterface);
        } catch (RuntimeException e) {
            // do nothing, let me just know it is null.
        }
        return service;
    }

    /**
     * Copy the Tapestry registry from the servlet context to the request, so that services can be found from the request.
     * 
     * @param servletContext
     * @param request
     */
    public static void setRegistryToRequest(ServletContext servletContext, HttpServletRequest request) {
        // Must run before any request-based getService in the same request. It stores null if the
        // context holds no registry yet.
        request.setAttribute(TAPESTRY_REGISTRY_REQUEST_KEY, servletContext.getAttribute(TapestryFilter.REGISTRY_CONTEXT_NAME));

    }
}
