/*
 * Intercepts Tapestry servlet requests whose path matches one of two case-insensitive patterns
 * built from the editor context symbol. The file-browser connector path is answered by the
 * Dispatcher: GET gets an XML response, any other method an HTML upload response. The configure
 * path is answered with the editor configuration text for the id parameter. A handled request
 * writes and closes its own response and returns true; any other path goes to the next handler in
 * the chain.
 */
package net.fckeditor.connector;

import com.norvetia.easyfck.constants.FckEditorConstants;
import com.norvetia.easyfck.services.FckEditorService;
import com.norvetia.easyfck.util.LegacyT5ServiceHelper;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.fckeditor.requestcycle.ThreadLocalData;
import net.fckeditor.response.GetResponse;
import net.fckeditor.response.UploadResponse;

import org.apache.tapestry5.ioc.LoggerSource;
import org.apache.tapestry5.ioc.annotations.Inject;
import org.apache.tapestry5.ioc.annotations.Symbol;
import org.apache.tapestry5.services.ApplicationGlobals;
import org.apache.tapestry5.services.HttpServletRequestFilter;
import org.apache.tapestry5.services.HttpServletRequestHandler;
import org.slf4j.Logger;

public class Tapestry5InterceptFckActivityFilter implements HttpServletRequestFilter {
    private final Pattern fileBrowserActivityPattern;
    private final Pattern configurePattern;
    private final Dispatcher dispatcher;
    private final ApplicationGlobals applicationGlobals;
    private final FckEditorService fckEditorService;
    private final Logger logger;

    public Tapestry5InterceptFckActivityFilter(ApplicationGlobals applicationGlobals, LoggerSource loggerSource, Logger logger,
                                               @Inject
                                               @Symbol(FckEditorConstants.EDITOR_CONTEXT)
                                               String location, FckEditorService fckEditorService) {
        // matches() needs the whole path to match, so with location "fck" the path
        // "/ASSETS/FCK/CONFIGURE" matches the configure pattern, but "/assets/fck/configure/x"
        // does not.
        fileBrowserActivityPattern = Pattern.compile("/assets/" + location + "/fckeditor/editor/filemanager/browser/default/fckeditor", Pattern.CASE_INSENSITIVE);
        configurePattern = Pattern.compile("/assets/" + location + "/configure", Pattern.CASE_INSENSITIVE);

        try {
            // One Dispatcher is built per filter from the servlet context; a failure is logged and
            // rethrown unchecked, so the filter itself cannot be constructed.
            this.dispatcher = new Dispatcher(applicationGlobals.getServletContext());
        } catch (Exception e) {
            logger.error("Dispatcher could not be initialized", e);
            throw new RuntimeException(e);
        }
        this.applicationGlobals = applicationGlobals;
        this.logger = logger;
        this.fckEditorService = fckEditorService;
    }

    public boolean service(HttpServletRequest request, HttpServletResponse response, HttpServletRequestHandler hrh) throws IOException {
        // Path info is null when the servlet mapping consumes the whole URI, so only the servlet
        // path is tested then.
        String path = request.getServletPath();
        String pathInfo = request.getPathInfo();
        if (pathInfo != null)
            path += pathInfo;

        if (fileBrowserActivityPattern.matcher(path).matches()) {

            // make sure we get a registry
            LegacyT5ServiceHelper.setRegistryToRequest(applicationGlobals.getServletContext(),request);
            logger.debug("Added the registry to the request.");

            //Set encoding
            request.setCharacterEncoding("UTF-8");
            // The request encoding is set here, before the dispatcher reads any parameters, so
            // they are decoded as UTF-8.
            response.setCharacterEncoding("UTF-8");

            //Set cache to false
            response.setHeader("Cache-Control", "no-cache");

            //Create PrintWriter
            PrintWriter out = response.getWriter();

            // what request-type?
            if (request.getMethod().equalsIgnoreCase("get")) {
                GetResponse getResponse = null;

                //Set XML content type
                response.setContentType("application/xml");

                //Execute doGet
                try {
                    // ThreadLocalData is begun just before the dispatcher call and ended in
                    // finally, so per-thread request state does not outlive this request even when
                    // the call throws.
                    ThreadLocalData.beginRequest(request);
                    getResponse = dispatcher.doGet(request);
                } catch (Exception e) {
                    // Checked exceptions are wrapped because service only declares IOException;
                    // nothing is printed to the response in that case.
                    throw new RuntimeException(e);
                } finally {
                    ThreadLocalData.endRequest();
                }

                //Print out the response
                out.print(getResponse);
            } else {
                // Every method other than GET, not only POST, takes the upload branch.
                UploadResponse uploadResponse = null;

                //Set HTML content type
                response.setContentType("text/html");

                //Execute doPost
                try {
                    ThreadLocalData.beginRequest(request);
                    uploadResponse = dispatcher.doPost(request);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                } finally {
                    ThreadLocalData.endRequest();
                }

                //Print out the response
                out.print(uploadResponse);
            }

            //Flush and close the writer
            out.flush();
            out.close();

            // Returning true tells the Tapestry pipeline the request is fully handled, so later
            // filters and the handler are skipped.
            return true;
        } else if (configurePattern.matcher(path).matches()) {
            // A missing id parameter yields null, which is passed to the service unchanged.
            String id = request.getParameter("id");
            String conf = fckEditorService.getEditorConfiguration(id);

            //Set encoding
            response.setCharacterEncoding("UTF-8");
            response.setContentType("text/plain");
            PrintWriter out = response.getWriter();
            out.print(conf);
            out.flush();
            out.close();
            return true;
        } else
            return hrh.service(request, response);
    }
}
