package com.lanbetra.error;

import java.io.IOException;

import javax.servlet.GenericServlet;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletResponse;

/**
 * This servlet will display a specified error message alongside a HTTP error code.
 * <br /><br />
 * The parameters to specify are:
 * <br />
 * <b>code</b> - any HTTP error code. Default will be <code>404</code><br />
 * <b>message</b> - the message to display.
 * <b>Note: If no message is specified, the appserver should provide a standard message</b><br />
 */

public class ErrorMessageServlet extends GenericServlet {

    private static final int DEFAULT_ERROR_CODE = 404;

    private static final String CODE = "code";

    private static final String MESSAGE = "message";

    /**
     * @see GenericServlet#service(ServletRequest, ServletResponse)
     */

    @Override
	public void service(ServletRequest request, ServletResponse response)
            throws ServletException, IOException {
        // Code and message are read from the servlet's init parameters, not the request, so every
        // call sends the same error.
        String codeParameter = getInitParameter(CODE);

        if (codeParameter == null) {
            codeParameter = Integer.toString(DEFAULT_ERROR_CODE);
        }

        int errorCode = DEFAULT_ERROR_CODE;

        try {
            errorCode = Integer.parseInt(codeParameter);

            // Zero or negative codes fall back to 404; positive codes pass through unchecked.
            if (errorCode <= 0) {
                errorCode = DEFAULT_ERROR_CODE;
            }

        } catch (Exception e) {
            errorCode = DEFAULT_ERROR_CODE;
        }

        String messageParameter = getInitParameter(MESSAGE);

        // This cast fails with ClassCastException for a non-HTTP response.
        HttpServletResponse httpResponse = (HttpServletResponse) response;

        if (messageParameter != null) {
            httpResponse.sendError(errorCode, messageParameter);
        } else {
            // With no message, the container supplies its own error text.
            httpResponse.sendError(errorCode);
        }
    }
}
