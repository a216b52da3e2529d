// Stand-in for the host: the Fabric loader's side marker.
package net.fabricmc.api;

public enum EnvType { CLIENT }
