/*
 * Exposes save, query, load and delete for RegistroExportacaoSiscomex by delegating to the
 * injected DAO, and builds the XML batch for a record. Only save and delete carry
 * @AntaraTransactional.
 */
package com.belrifen.antara.venda.exportacao.siscomex.domain;

import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.venda.exportacao.siscomex.dao.GeraRegistroExportacaoSiscomexDAO;
import com.belrifen.antara.venda.exportacao.siscomex.xml.LoteSiscomexXml;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class GeraRegistroExportacaoSiscomexService {

  @Resource
  private GeraRegistroExportacaoSiscomexDAO geraRegistroExportacaoSiscomexDAO;

  @AntaraTransactional
  public void save ( RegistroExportacaoSiscomex bean ) {
    this.geraRegistroExportacaoSiscomexDAO.save( bean );
  }

  public List<RegistroExportacaoSiscomex> query ( RegistroExportacaoSiscomex bean ) {
    return geraRegistroExportacaoSiscomexDAO.query( bean );
  }

  public RegistroExportacaoSiscomex load ( Integer id ) {
    return this.geraRegistroExportacaoSiscomexDAO.load( id );
  }

  @AntaraTransactional
  public void delete ( RegistroExportacaoSiscomex bean ) {
    this.geraRegistroExportacaoSiscomexDAO.delete( bean );
  }

  /**
   * Gets the next XML id for the record's empresa from the DAO, stores it on the bean and saves it
   * before building the batch. The persisted record and the returned LoteSiscomexXml therefore
   * carry the same id.
   */
  public LoteSiscomexXml geraLoteSiscomexXml ( RegistroExportacaoSiscomex bean ) {
    Integer nextIdXml = this.geraRegistroExportacaoSiscomexDAO.getNextIdXml( bean.getEmpresa() );
    bean.setIdArquivoXml( nextIdXml );
    this.save( bean );
    LoteSiscomexXml loteSiscomexXml = new LoteSiscomexXml( bean,
                                                           nextIdXml );
    return loteSiscomexXml;
  }

  public RegistroExportacaoSiscomex getLastRegistroSiscomex ( Pessoa cliente ) {
    return this.geraRegistroExportacaoSiscomexDAO.getLastRegistroSiscomex( cliente );
  }
}
