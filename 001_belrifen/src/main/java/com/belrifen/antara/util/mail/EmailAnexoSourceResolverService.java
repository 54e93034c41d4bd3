/*
 * Adds file attachments to a Mail from a list of AnexoSource objects. Each source is autowired
 * from the Spring ApplicationContext before it is asked for its file path. Spring supplies the
 * context through setApplicationContext, which must have run before adicionarAnexos is called.
 */
package com.belrifen.antara.util.mail;

import com.belrifen.antara.mail.Mail;
import com.belrifen.antara.util.mail.anexo.AnexoSource;
import com.belrifen.business.annotation.AntaraService;

import java.io.IOException;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

@AntaraService
public class EmailAnexoSourceResolverService implements ApplicationContextAware {

    private static final Logger logger = Logger.getLogger(EmailAnexoSourceResolverService.class);

    private ApplicationContext applicationContext;

    public void adicionarAnexos(List<AnexoSource> sources, Mail mail) throws IOException {

        if (sources == null) {
            return;
        }

        for (AnexoSource source: sources) {

            // Autowiring first gives the source its injected beans, which getAnexoSourcePath may
            // need in order to build the path.
            applicationContext.getAutowireCapableBeanFactory().autowireBean(source);

            String caminho = source.getAnexoSourcePath();

            if (caminho != null) {

                // A source with no path is skipped silently. When a file name is set, that name
                // labels the attachment; otherwise only the path is passed.
                if(source.getFileName() != null) {

                    logger.info("anexo: " + source.getFileName());

                    mail.addAttachment(source.getFileName(), source.getAnexoSourcePath());
                } else {
                    logger.info("anexo: " + source.getAnexoSourcePath());

                    mail.addAttachment(source.getAnexoSourcePath());
                }
            }
        }
    }

    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        this.applicationContext = applicationContext;
    }
}
