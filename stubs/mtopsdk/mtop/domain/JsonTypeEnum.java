// Stand-in for the MTOP SDK's JsonTypeEnum: the JSON shape an MTOP call asks for.
package mtopsdk.mtop.domain;

public enum JsonTypeEnum {
    JSON, ORIGINALJSON
}
