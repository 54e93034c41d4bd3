/*
 * Queries and saves imported CTe emails and matches their XML attachments to supplier notes.
 * emailJaFoiImportado checks whether a message, identified by uid, uidValidity and folder, is
 * already recorded. query builds an HQL listing for one account; it adds a day-based date range
 * and an EXISTS subquery over XML attachments only when the filter fills them. findNotaForAnexo
 * links an attachment to a NotaFornecedor by note number, series and supplier CNPJ.
 */
package com.belrifen.antara.materiais.recebimento.dao;

import com.belrifen.antara.materiais.recebimento.app.desktop.ImportaCTeEmailFilter;
import com.belrifen.antara.materiais.recebimento.domain.EmailCTeAnexoXml;
import com.belrifen.antara.materiais.recebimento.domain.EmailCTeImportado;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraRepository
public class EmailCTeImportadoDAO {

    @Resource
    private DaoManager dao;

    /**
     * Reloads the email by id and initializes both attachment collections, so the caller gets the
     * XML and PDF attachments together with the email.
     */
    public EmailCTeImportado load(EmailCTeImportado email) {
        email = dao.load(EmailCTeImportado.class, email.getId());
        dao.initialize(email.getAnexosXml());
        dao.initialize(email.getAnexosPdf());
        return email;
    }

    public void save(EmailCTeImportado email) {
        dao.save(email);
    }

    /**
     * An email counts as imported only when all three values match. The same uid in another
     * folder, or with another uidValidity, is treated as new.
     */
    public boolean emailJaFoiImportado(long uid, long uidValidity, String folderName) {
        HQLBuilder hql = new HQLBuilder().
                append(" SELECT COUNT(*) ").
                append(" FROM EmailCTeImportado ecti ").
                append(" WHERE ecti.uid = :uid ", uid).
                append(" AND ecti.uidValidity = :uidValidity ", uidValidity).
                append(" AND ecti.nmDiretorio = :folderName ", folderName);
        // The count is read as a Number, and any value above zero gives true.
        return ((Number) dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters())).intValue() > 0;
    }

    public List<EmailCTeImportado> query(ImportaCTeEmailFilter filter) {
        HQLBuilder hql = new HQLBuilder().
                append(" SELECT ecti ").
                append(" FROM EmailCTeImportado ecti ").
                append(" WHERE ecti.contaEmail = :contaEmail ", filter.getConta());
        if (filter.periodoPreenchido()) {
            // The range covers whole days. dtInicial starts at midnight and dtFinal is moved to
            // the last millisecond of its day, so a filter from day 1 to day 3 fully includes both
            // end days.
            hql.append(" AND ecti.dtRecebimento.dateTime BETWEEN :dtInicial ", filter.getDtInicial().toDateTimeAtStartOfDay().toDate()).
                    append("							AND :dtFinal", filter.getDtFinal().toDateTimeAtStartOfDay().millisOfDay().withMaximumValue().toDate());
        }

        // The EXISTS block is added only when a note number, series or supplier list is given.
        // Without those criteria, emails with no XML attachment still appear.
        if (filtraPorAnexosXml(filter)) {
            hql.append(" AND EXISTS ( ").
                    append("		FROM EmailCTeAnexoXml ecax ").
                    append("		WHERE ecax.email = ecti ");
            if (StringUtils.isNotBlank(filter.getNrNotaFiscal())) {
                // Uses LIKE, so a note number containing wildcards matches by pattern. A plain
                // value acts as an exact match.
                hql.append(" AND ecax.nrNotaFiscal LIKE :nrNotaFiscal ", filter.getNrNotaFiscal());
            }
            if (StringUtils.isNotBlank(filter.getNrSerie())) {
                hql.append(" AND ecax.nrSerie = :nrSerie ", filter.getNrSerie());
            }

            if (StringUtils.isNotBlank(filter.getCdsFornecedores())) {
                // HQLRangeParser turns the supplier code text into a condition on pess.cdPessoa.
                // The attachment's supplier CNPJ must then equal the CNPJ/CPF of one of the
                // selected people.
                HQLRangeParser parser = new HQLRangeParser();
                parser.parse("pess.cdPessoa", filter.getCdsFornecedores(), true);
                hql.append(" AND ecax.cnpjFornecedor IN ( SELECT pess.dmCnpjCpf ").
                        append("								FROM Pessoa pess ").
                        append("								WHERE ").append(parser.hql()).
                        append("							) ");
            }

            hql.append(" ) ");
        }

        return dao.namedQuery(hql.toString(), hql.toNamedParameters());
    }

    /**
     * Tests the same three criteria as the blocks inside the EXISTS clause of query. Changing one
     * place without the other could open an EXISTS with no condition, or skip a criterion that is
     * set.
     */
    private boolean filtraPorAnexosXml(ImportaCTeEmailFilter filter) {
        return StringUtils.isNotBlank(filter.getNrNotaFiscal()) ||
                StringUtils.isNotBlank(filter.getNrSerie()) ||
                StringUtils.isNotBlank(filter.getCdsFornecedores());
    }

    /**
     * Returns null unless note number, series and CNPJ are all non-blank. When several notes
     * match, the first row of the result, which has no order by, is returned.
     */
    public NotaFornecedor findNotaForAnexo(EmailCTeAnexoXml anexo) {
        if (StringUtils.isNotBlank(anexo.getNrNotaFiscal()) && StringUtils.isNotBlank(anexo.getNrSerie()) && StringUtils.isNotBlank(anexo.getCnpjFornecedor())) {
            HQLBuilder hql = new HQLBuilder().
                    append(" SELECT nofo ").
                    append(" FROM NotaFornecedor nofo ").
                    append(" INNER JOIN nofo.emitente emit ").
                    append(" WHERE nofo.nrNotaFiscalFornecedor = :nrNotaFiscal ", anexo.getNrNotaFiscal()).
                    append(" AND nofo.nrSerieFornecedor = :nrSerie ", anexo.getNrSerie()).
                    append(" AND emit.dmCnpjCpf = :cnpj ", anexo.getCnpjFornecedor());
            List<NotaFornecedor> result = dao.namedQuery(hql.toString(), hql.toNamedParameters());
            if (result.size() >= 1) return result.get(0);
        }

        return null;
    }

}
