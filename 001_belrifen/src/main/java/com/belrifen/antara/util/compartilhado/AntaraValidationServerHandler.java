/*
 * Server-side validation handler: validators get their dependencies autowired from the Spring
 * application context, a result with errors becomes a BusinessRuleException carrying every error
 * message, and a warnings-only result is just logged. setApplicationContext has to run before
 * injectDependencies, which reads the stored context.
 */
package com.belrifen.antara.util.compartilhado;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.validation.AntaraValidationHandlerTemplate;
import com.belrifen.validation.AntaraValidationResult;
import com.belrifen.validation.AntaraValidator;

import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

@AntaraService
public class AntaraValidationServerHandler extends AntaraValidationHandlerTemplate implements
    ApplicationContextAware {

  protected ApplicationContext applicationContext;
  protected Logger logger;

  @Override
  public void injectDependencies(AntaraValidator validator) {
    this.applicationContext.getAutowireCapableBeanFactory().autowireBean(validator);
  }

  @Override
  public void handleValidationResult(AntaraValidationResult result) {
    // Errors take precedence: when a result has both, the warnings are neither logged nor thrown.
    if (result.hasErrors()) {
      throw new BusinessRuleException(createMessageFromList(result.getErrorMessages()));
    }
    else if (result.hasWarnings()) {
      getLogger().warn(result.getWarningsAsString());
    }
  }

  /**
   * Falls back to a logger for the runtime class when no logger field is set; the fallback is not
   * stored, so it is looked up on each call.
   */
  private Logger getLogger() {

    if (this.logger != null) {
      return this.logger;
    }
    return Logger.getLogger(this.getClass());
  }

  @Override
  public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
    this.applicationContext = applicationContext;
  }

  private I18nMessage createMessageFromList(List<I18nMessage> messages) {
    I18nMessage result = I18nMessage.create();

    Iterator<I18nMessage> iterator = messages.iterator();
    while (iterator.hasNext()) {
      I18nMessage message = iterator.next();
      result.copyMessagesFrom(message);
      // Newlines go only between messages: three messages produce two separators, and an empty
      // list returns the freshly created message with nothing copied into it.
      if (iterator.hasNext()) {
        result.concat("\n");
      }
    }
    return result;
  }
}
