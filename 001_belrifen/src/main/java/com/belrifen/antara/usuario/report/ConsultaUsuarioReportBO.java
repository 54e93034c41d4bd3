/*
 * Builds and runs one HQL query listing each link between a user, a company and a program, with
 * the user's id, name and dmSituacao, the company code and trade name, the program code and its
 * title in one language, and the link's dmInsert, dmUpdate and dmDelete. Filter fields that are
 * set narrow the rows, and the DaoManager returns them as ConsultaUsuarioReportView objects, whose
 * property names match the select aliases.
 */
package com.belrifen.antara.usuario.report;

import com.belrifen.antara.usuario.domain.UsuarioEmpresaPrograma;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ConsultaUsuarioReportBO {

    @Resource
    private DaoManager dao;


    /**
     * filter must not be null, since its getters are called without a check; each of its empresa,
     * usuario and programa that is null adds no condition, so an empty filter lists every link for
     * the language.
     */
    public List<ConsultaUsuarioReportView> report(UsuarioEmpresaPrograma filter, String idiomaPais) {

        HQLBuilder hql = new HQLBuilder();
        hql.append("select use.idUsuario as idUsuarioAntara ");
        hql.append("      ,use.nmUsuario as nmUsuarioAntara ");
        hql.append("      ,emp.cdEmpresa as cdEmpresa ");
        hql.append("      ,emp.nmFantasia as nmFantasiaEmpresa ");
        hql.append("      ,prg.cdPrograma as cdPrograma ");
        hql.append("      ,pri.nmTituloPrograma as nmPrograma ");
        hql.append("      ,uep.dmInsert as dmInsert ");
        hql.append("      ,uep.dmUpdate as dmUpdate ");
        hql.append("      ,uep.dmDelete as dmDelete ");
        hql.append("      ,use.dmSituacao as dmSituacao ");
        hql.append("from UsuarioEmpresaPrograma uep  ");
        hql.append("inner join uep.programa prg  ");
        hql.append("inner join prg.programasIdiomas pri ");
        hql.append("inner join uep.empresa emp  ");
        hql.append("inner join uep.usuario use ");
        // The two-argument append supplies the value for the named parameter together with its
        // clause, so a parameter is only sent when its clause is added.
        hql.append("where pri.nmIdiomaPais = :idiomaPais ", idiomaPais);
        // Only programs whose dmAnaliticoSintetico is 'A' are listed, whatever the filter holds.
        hql.append("and   prg.dmAnaliticoSintetico = 'A' ");

        // Example: a filter with only a company set adds one clause and one cdEmpresa value;
        // usuario and programa add nothing.
        if (filter.getEmpresa() != null) {
            hql.append("and emp.cdEmpresa = :cdEmpresa ", filter.getEmpresa().getCdEmpresa());
        }
        if (filter.getUsuario() != null) {
            hql.append("and use.idUsuario = :idUsuario ", filter.getUsuario().getIdUsuario());
        }
        if (filter.getPrograma() != null) {
            hql.append("and prg.idPrograma = :idPrograma ", filter.getPrograma().getIdPrograma());
        }

        hql.append("order by use.dmSituacao, emp.cdEmpresa, use.nmUsuario, prg.cdPrograma ");

        return dao.namedQuery(ConsultaUsuarioReportView.class, hql.toString(), hql.toNamedParameters());
    }

}
