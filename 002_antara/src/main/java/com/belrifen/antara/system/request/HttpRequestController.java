/*
 * Handles POST /androidController/ by dispatching to a service bean named by the client. It
 * records the request for the current thread and looks the bean up by name. It then requires the
 * JsonWebService annotation and picks a public method with the requested name that takes at least
 * one parameter. The attributes JSON is parsed with Gson into that method's first parameter type,
 * and the call runs through DefaultLauncher. Results and call failures come back as a
 * RequestResult. Failures in bean lookup or validation propagate out of lauchRequest.
 */
package com.belrifen.antara.system.request;

import com.google.gson.Gson;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.DefaultLauncher;
import com.belrifen.system.session.NonExistentSessionException;

import java.lang.reflect.Method;
import java.util.Locale;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class HttpRequestController implements BeanFactoryAware {
    /**
     * Spring sets this field through setBeanFactory; it resolves services by the name the client
     * sends.
     */
    private BeanFactory beanFactory;
    @Autowired private DefaultLauncher defaultLauncher;

    /**
     * Invoca um metodo de um servico.
     */
    @RequestMapping(value = "/androidController/", method = RequestMethod.POST)
    @ResponseBody
    public Object lauchRequest(RequestParameters params) {
        // This step must come first, because it puts the request into the thread-local slot before
        // the service is looked up or invoked.
        HttpRequest request = HttpRequest.createRequest(params.getServiceName(), params.getMethodName(), params.getAntaraContext());
        Object service = beanFactory.getBean(request.getServiceName());
        new JsonServiceValidator().validate(service);
        // getMethods lists public methods, including inherited ones, in no guaranteed order. Among
        // overloads with the same name, the first one found wins, and zero-argument methods are
        // skipped.
        for (Method method : service.getClass().getMethods()) {
            if (request.getMethodName().equals(method.getName()) && method.getParameterTypes().length > 0) {
                Class<?>[] parameterTypes = method.getParameterTypes();
                // Only the first parameter is filled: the whole attributes string becomes one
                // object of that type. For example, {"id":3} with a parameter type holding an id
                // field yields an object whose id is 3.
                Object objectParameter = new Gson().fromJson(params.getAttributes(), parameterTypes[0]);
                return invoke(request, objectParameter);
            }
        }

        // Reached when no method with the requested name takes a parameter.
        return RequestResult.createErrorResult(DefaultMessages.get("SERVICO_INDISPONIVEL", request.getContext().getLocale()));
    }


    /**
     * Realiza a chamada do servico.
     */
    private Object invoke(HttpRequest request, Object objectParameter) {
        Locale locale = request.getContext().getLocale();
        try {
            // The runtime class of the parsed object is what the launcher receives as the
            // parameter type. If Gson returned null, for example for null attributes, getClass
            // throws a NullPointerException, which the Throwable branch turns into an error
            // result.
            Class<?>[] paramTypes = {objectParameter.getClass()};
            Object[] params = {objectParameter};
            Object methodResult = defaultLauncher.invoke(request.getServiceName(), request.getMethodName(), params, paramTypes, request.getContext());
            return RequestResult.createResult(methodResult);
        } catch (NonExistentSessionException e) {
            // Only this branch marks the result with existsSession false, letting the client tell
            // a missing session apart from other errors.
            return RequestResult.createSessionErrorResult(DefaultMessages.get(e.getLocalizedMessage(locale)));
        } catch (BusinessRuntimeInternationalizedException e) {
            return RequestResult.createErrorResult(DefaultMessages.get(e.getLocalizedMessage(locale)));
        } catch (Throwable e) {
            // invoke pode lancar qualquer erro
            return RequestResult.createErrorResult(DefaultMessages.get(e.getMessage(), locale));
        }
    }

    @Override
    public void setBeanFactory(BeanFactory beanFactory) throws BeansException {
        this.beanFactory = beanFactory;
    }
}
