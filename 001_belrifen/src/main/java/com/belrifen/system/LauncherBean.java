/*
 * Serves as the entry point for remote business calls. It inflates a compressed request into an
 * InvokerRequest, starts metrics and publishes the call through Request. It then clears the
 * SaldoService cache and runs the named service method through an Invoker obtained from
 * XMLBusinessFactory. Each outcome, the result or a converted exception, is returned as a
 * compressed InvokerResponse, and the finally block clears Request and stops the metrics process.
 * XMLBusinessFactory gets its bean factory through setBeanFactory, which has to happen before
 * launchBo can create beans.
 */
package com.belrifen.system;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.SpringExceptionConverter;
import com.belrifen.antara.materiais.estoque.bo.saldo.SaldoService;
import com.belrifen.system.metrics.ProcessMetricsManager;
import com.belrifen.util.ZipHandler;

import java.lang.reflect.InvocationTargetException;
import java.sql.BatchUpdateException;

import javax.annotation.Resource;

import org.hibernate.HibernateException;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;
import org.springframework.core.NestedRuntimeException;

public class LauncherBean implements BeanFactoryAware, ILauncherBean {

  @Resource
  private SpringExceptionConverter springExceptionConverter;
  @Resource(name = "exceptionConverter")
  private ExceptionConverter exceptionConverter;

  @Override
  public Object launchBo(Object request) throws Throwable {
    byte[] response = null;
    try {
      InvokerRequest invokerRequest = (InvokerRequest) ZipHandler.inflateRequest((byte[]) request);
      ProcessMetricsManager.startProcess(invokerRequest, (byte[]) request);
      Request.createRequest(invokerRequest.getServiceName(), invokerRequest.getMethodName(), invokerRequest.getParams(), invokerRequest.getParamTypes(), invokerRequest.getContext());
      Invoker invoker = (Invoker) XMLBusinessFactory.create("invoker");
      SaldoService saldoService = (SaldoService) XMLBusinessFactory.create("saldoService");
      // Cleared on every call, so nothing cached during an earlier request carries over into this
      // one.
      saldoService.clearCache();
      Object object = invoker.invoke(invokerRequest.getServiceName(), invokerRequest.getMethodName(), invokerRequest.getParams(), invokerRequest.getParamTypes(), invokerRequest.getContext());
      response = ZipHandler.deflate(new InvokerResponse(object));
    } catch (NestedRuntimeException e) {
      printStackTrace(e);
      AntaraException antaraException = springExceptionConverter.convert(e);
      response = ZipHandler.deflate(new InvokerResponse(antaraException));
    } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
      e.printStackTrace();
      response = ZipHandler.deflate(new InvokerResponse(e));
    } catch (Throwable e) {
      printStackTrace(e);
      response = ZipHandler.deflate(new InvokerResponse(exceptionConverter.convert(e)));
    } finally {
      // Runs on every path, so the request data set up above is always cleared and metrics are
      // stopped even when a response could not be built.
      Request.clear();
      ProcessMetricsManager.stopCurrentProcess(response);
    }

    return response;
  }

  /**
   * Prints the most useful trace for batch failures. When the direct cause is a
   * HibernateException, it walks the cause chain, stopping at a cause that refers to itself. It
   * prints only the next exception of the first BatchUpdateException that has one. Otherwise it
   * prints e itself.
   */
  private void printStackTrace(Throwable e) {
    Throwable currentException = e;
    if (currentException.getCause() instanceof HibernateException) {
      while (currentException.getCause() != null
          && currentException != currentException.getCause()) {
        currentException = currentException.getCause();
        if (currentException instanceof BatchUpdateException
            && ((BatchUpdateException) currentException).getNextException() != null) {
          ((BatchUpdateException) currentException).getNextException().printStackTrace();
          return;
        }
      }
    }

    e.printStackTrace();
  }

  public void setBeanFactory(BeanFactory beanFactory) throws BeansException {
    XMLBusinessFactory.initializeBeanFactory(beanFactory);
  }

  public void setExceptionConverter(ExceptionConverter exceptionConverter) {
    this.exceptionConverter = exceptionConverter;
  }


}
