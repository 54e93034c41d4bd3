/*
 * Records application exceptions, mails their details, and passes report and removal queries
 * through to ExceptionOverviewDAO. registerException unwraps a SystemException to its cause and
 * stores a record with company, program, user, version, a truncated message and the class name. It
 * then hands the same record to sendMail. Failures while saving or mailing are printed and
 * swallowed, so reporting never throws to the caller.
 */
package com.belrifen.antara.exceptions.service;

import com.belrifen.antara.enums.TipoMailEnum;
import com.belrifen.antara.exceptions.EmailException;
import com.belrifen.antara.exceptions.SystemException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.antara.util.compartilhado.Email;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.system.session.NonExistentSessionException;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

@AntaraService
public class ExceptionOverviewFacade {

    @Resource
    private Email email;

    @Resource
	private ExceptionOverviewDAO exceptionOverviewDAO;

    public void registerException(Throwable e, String name, String versao, Empresa empresa, UsuarioAntara usuario) {
        // An EmailException is neither stored nor mailed, so a failure while sending mail cannot
        // trigger another mail.
        if(!(e instanceof EmailException)) {
            ExceptionRecord exceptionRecord  = new ExceptionRecord();
            try {
                if(e instanceof SystemException) {
                    // When the wrapper has no cause it is kept as is; the unwrapped exception is
                    // the one stored and mailed.
                    e = e.getCause() != null ? e.getCause() : e;
                }
                exceptionRecord.setCompany(empresa);
                exceptionRecord.setProgram(name);
                exceptionRecord.setUser(usuario);
                exceptionRecord.setVersion(versao);
                // mid keeps at most the first 250 characters, so a 300-character message is stored
                // as its first 250.
                exceptionRecord.setMessage(StringUtils.mid(e == null ? "empty" : e.getMessage(), 0, 250));
                exceptionRecord.setExceptionClass(e.getClass().getName());
                exceptionOverviewDAO.save(exceptionRecord);
            } catch(Throwable ex) {
                ex.printStackTrace();
            }

            // Runs even when saving failed, using whatever fields were already set on the record.
            // A NonExistentSessionException is stored but not mailed.
            if(!(e instanceof NonExistentSessionException)) {
                sendMail(e, exceptionRecord);
            }
        }
    }

    private void sendMail(Throwable e, ExceptionRecord exceptionRecord) {
        try {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            if(e != null) {
                e.printStackTrace(pw);
            }
            String msg = sw.toString();
            // The HTML body reads the company and user from the record; if either is null, the
            // resulting exception is caught below and no mail goes out.
            String corpoTexto = "<b>Empresa: </b>" + exceptionRecord.getCompany().getNmFantasia() +
                    "<br><b>Usuario: </b>" + exceptionRecord.getUser().getNmUsuario() +
                    "<br><b>Programa: </b>" + exceptionRecord.getProgram() +
                    "<br><br><b>Msg de Erro: </b>" + (e == null ? "e.getMessage() == empty" : e.getMessage()) +
                    "<br><br><b>Erro:</b><br>" + msg;

            // The last argument is built as " Version " + version + " " + program from the stored
            // record.
            email.enviaMail(exceptionRecord.getCompany(), exceptionRecord.getUser(), TipoMailEnum.A000_ERRO_SISTEMA,
                    corpoTexto, null, null, null, false, " Version " + exceptionRecord.getVersion() + " " +exceptionRecord.getProgram());
        } catch (Throwable e1) {
            e1.printStackTrace();
        }
    }

    public List<ExceptionRecord> findWithFilter(ExceptionRecordFilter currentFilter) {
        return exceptionOverviewDAO.findWithFilter(currentFilter);
    }

    public List<Object[]> findAverageByProgram(LocalDate fromDate, LocalDate toDate) {
        return exceptionOverviewDAO.findAverageByProgram(fromDate, toDate);
    }

    public List<Object[]> findAverageByError(LocalDate fromDate, LocalDate toDate) {
        return exceptionOverviewDAO.findAverageByError(fromDate, toDate);
    }

    public List<Object[]> findAverageByDay(LocalDate fromDate, LocalDate toDate) {
        return exceptionOverviewDAO.findAverageByDay(fromDate, toDate);
    }

    public List<Object[]> findAverageByCompany(LocalDate fromDate, LocalDate toDate) {
        return exceptionOverviewDAO.findAverageByCompany(fromDate, toDate);
    }

    public void removeByFilter(ExceptionRecordFilter currentFilter) {
        // Deletes only what findWithFilter returns, which is capped at maxResults, so with the
        // default of 15 one call removes at most the 15 newest matches.
        List<ExceptionRecord> toRemove = findWithFilter(currentFilter);
        for (ExceptionRecord exceptionRecord : toRemove) {
            exceptionOverviewDAO.delete(exceptionRecord);
        }
    }
}
