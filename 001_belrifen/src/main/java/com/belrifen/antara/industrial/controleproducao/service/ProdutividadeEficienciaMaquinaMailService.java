/*
 * Declares two ways to e-mail the machine productivity and efficiency report. One takes ids,
 * explicit addresses, a subject and a message. The other takes a loaded company, user and unit of
 * measure, plus the retroactive start and end day counts as strings.
 */
package com.belrifen.antara.industrial.controleproducao.service;

import com.belrifen.antara.enums.OpcaoDataInformeEnum;
import com.belrifen.antara.enums.TipoQuebraProdutividadePorMaquinaEnum;
import com.belrifen.antara.enums.TipoRelatorioProdutividadePorMaquinaEnum;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.usuario.domain.UsuarioAntara;

public interface ProdutividadeEficienciaMaquinaMailService {

    void sendMail(Integer idEmpresa, Integer idUsuario, TipoQuebraProdutividadePorMaquinaEnum tipoQuebra,
	    TipoRelatorioProdutividadePorMaquinaEnum tipoRelatorio, String emails, OpcaoDataInformeEnum opcaoDataInforme, String assunto, String mensagem);

    void sendMail(Empresa empresa, UsuarioAntara usuario, TipoQuebraProdutividadePorMaquinaEnum tipoQuebra,
	    TipoRelatorioProdutividadePorMaquinaEnum tipoRelatorio, UnidadeMedida unidadeMedida, OpcaoDataInformeEnum opcaoDataInforme,
	    String nrDiasRetroativoInicial, String nrDiasRetroativoFinal);

}
