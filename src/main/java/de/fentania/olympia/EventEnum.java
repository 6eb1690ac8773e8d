/*
 * Names each event field with its index. The indexes 0 to 12 and the names follow the order in
 * which EventPDO registers them, and the adapters read map keys through getName.
 */
package de.fentania.olympia;

public  enum EventEnum{
	ID(0,"id"),
	DATE(1,"date"),
	TIME(2,"time"),
	SPORT(3,"sport"),
	DISCIPLINE(4,"discipline"),
	SEX(5,"sex"),
	HOME(6,"home"),
	GUEST(7,"guest"),
	CHAMPION(8,"champion"),
	FINAL(9,"final"),
	PLACE(10,"place"),
	CHANNEL(11,"channel"),
	STARTER(12,"starter")
	;
	private String name;
	private Integer id;
	EventEnum(Integer id, String name){
		this.id = id;
		this.name = name;
	}
	public String getName(){
		return this.name;
	}
	public Integer getId(){
		return this.id;
	}
}
