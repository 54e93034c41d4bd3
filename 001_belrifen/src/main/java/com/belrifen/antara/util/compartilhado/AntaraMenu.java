package com.belrifen.antara.util.compartilhado;

import java.io.Serializable;
import java.util.Objects;

/**
 * Um menu contém vários itens (Menus), podendo ter um Item de Menu, e/ou um iconPath, e/ou um
 * keyStroke, e/ou um methodCall, e/ou um mnemonic(representado por char), além de um nome.
 */
public class AntaraMenu implements Menu, Serializable {

  private String classRun;
  private String iconPath;
  private String keyStroke;
  private String methodCall;
  private char mnemonic;
  private String name;
  private Long id;
  private int ordem;
  private String superior; // chave primaria do menu superior

  /**
   * Contrutor para a classe sem aprâmetro
   */
  public AntaraMenu() {
    // The mnemonic '\0' stands for no mnemonic; ordem starts at 0 and superior at null.
    this(null, null, null, null, '\0', null, null);
  }

  /**
   * Contrutor para a classe com aprâmetro do Nome do menu
   */
  public AntaraMenu(String name) {
    this(null, null, null, null, '\0', name, null);
  }

  /**
   * 
   * @param classRun Nome da Classe que representa o arquivo
   * @param iconPath Caminho de ícone
   * @param keyStroke Atalho
   * @param methodCall Nome do Método a ser chamado
   * @param mnemonic Mnemônico (Atalho do Menu)
   * @param name Nome do Menu
   * @param id Identificador do Menu
   */
  public AntaraMenu(String classRun, String iconPath, String keyStroke, String methodCall, char mnemonic,
      String name, Long id) {
    super();
    this.setClassRun(classRun);
    this.setIconPath(iconPath);
    this.setKeyStroke(keyStroke);
    this.setMethodCall(methodCall);
    this.setMnemonic(mnemonic);
    this.setName(name);
    this.setId(id);
  }

  /**
   * Seta a classe Run
   * 
   * @param classRun
   */
  public void setClassRun(String classRun) {
    this.classRun = classRun;
  }

  /**
   * Seta o icon Path
   * 
   * @param iconPath
   */
  public void setIconPath(String iconPath) {
    this.iconPath = iconPath;
  }

  /**
   * Seta o key Stroke
   * 
   * @param keyStroke
   */
  public void setKeyStroke(String keyStroke) {
    this.keyStroke = keyStroke;
  }

  /**
   * Seta o method Call
   * 
   * @param methodCall
   */
  public void setMethodCall(String methodCall) {
    this.methodCall = methodCall;
  }

  /**
   * Seta o mnemonic
   * 
   * @param mnemonic
   */
  public void setMnemonic(char mnemonic) {
    this.mnemonic = mnemonic;
  }

  /**
   * Seta o nome
   * 
   * @param name
   */
  public void setName(String name) {
    this.name = name;
  }

  @Override
  public String getClassRun() {
    return classRun;
  }

  @Override
  public String getIconPath() {
    return iconPath;
  }

  @Override
  public String getKeyStroke() {
    return keyStroke;
  }

  @Override
  public String getMethodCall() {
    return methodCall;
  }

  @Override
  public char getMnemonic() {
    return mnemonic;
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public String toString() {
    return getName();
  }

  /**
   * Compares classRun, iconPath, keyStroke, methodCall, mnemonic and name only; id, ordem and
   * superior do not affect equality.
   */
  @Override
  public boolean equals(Object obj) {
    boolean retorno = false;

    // Any object that is not an AntaraMenu, null included, is never equal.
    if (obj instanceof AntaraMenu) {
      retorno = true;

      AntaraMenu menu = (AntaraMenu) obj;

      // Two null values count as equal; null and non-null do not.
      if (getClassRun() == null) {
        if (menu.getClassRun() != null) {
          retorno = false;
        }
      }
      else {
        if (!getClassRun().equals(menu.getClassRun())) {
          retorno = false;
        }
      }

      if (getIconPath() == null) {
        if (menu.getIconPath() != null) {
          retorno = false;
        }
      }
      else {
        if (!getIconPath().equals(menu.getIconPath())) {
          retorno = false;
        }
      }

      if (getKeyStroke() == null) {
        if (menu.getKeyStroke() != null) {
          retorno = false;
        }
      }
      else {
        if (!getKeyStroke().equals(menu.getKeyStroke())) {
          retorno = false;
        }
      }

      if (getMethodCall() == null) {
        if (menu.getMethodCall() != null) {
          retorno = false;
        }
      }
      else {
        if (!getMethodCall().equals(menu.getMethodCall())) {
          retorno = false;
        }
      }

      if (getMnemonic() != menu.getMnemonic()) {
        retorno = false;
      }

      if (getName() == null) {
        if (menu.getName() != null) {
          retorno = false;
        }
      }
      else {
        if (!getName().equals(menu.getName())) {
          retorno = false;
        }
      }
    }

    return retorno;
  }

  @Override
  public int hashCode() {
    return Objects.hash(getClassRun(), getIconPath(), getKeyStroke(), getMethodCall(), getMnemonic(),
        getName());
  }

  /**
   * @return id
   */
  @Override
  public Long getId() {
    return id;
  }

  /**
   * @param id
   */
  public void setId(Long id) {
    this.id = id;
  }

  /**
   * @return ordem
   */
  public int getOrdem() {
    return ordem;
  }

  /**
   * @param valor
   */
  public void setOrdem(int valor) {
    this.ordem = valor;
  }

  /**
   * @return superior
   */
  public String getSuperior() {
    return superior;
  }

  /**
   * @param superior
   */
  public void setSuperior(String superior) {
    this.superior = superior;
  }

}
