#!/usr/bin/env python3
"""Builds src/main/assets/city.db (run once from the project root; the .db is committed).
Table city(name, number, firstPY): the city's name, its area code, the first letter of its pinyin."""
import os, sqlite3
CITIES = [
    ("安庆", "0556", "A"), ("鞍山", "0412", "A"), ("北京", "010", "B"), ("保定", "0312", "B"), ("包头", "0472", "B"),
    ("成都", "028", "C"), ("重庆", "023", "C"), ("长沙", "0731", "C"), ("长春", "0431", "C"), ("常州", "0519", "C"),
    ("大连", "0411", "D"), ("东莞", "0769", "D"), ("大庆", "0459", "D"), ("佛山", "0757", "F"), ("福州", "0591", "F"),
    ("广州", "020", "G"), ("贵阳", "0851", "G"), ("桂林", "0773", "G"), ("杭州", "0571", "H"), ("哈尔滨", "0451", "H"),
    ("合肥", "0551", "H"), ("海口", "0898", "H"), ("惠州", "0752", "H"), ("济南", "0531", "J"), ("嘉兴", "0573", "J"),
    ("昆明", "0871", "K"), ("兰州", "0931", "L"), ("洛阳", "0379", "L"), ("南京", "025", "N"), ("南宁", "0771", "N"),
    ("宁波", "0574", "N"), ("南昌", "0791", "N"), ("青岛", "0532", "Q"), ("泉州", "0595", "Q"), ("上海", "021", "S"),
    ("深圳", "0755", "S"), ("苏州", "0512", "S"), ("沈阳", "024", "S"), ("石家庄", "0311", "S"), ("天津", "022", "T"),
    ("太原", "0351", "T"), ("武汉", "027", "W"), ("无锡", "0510", "W"), ("温州", "0577", "W"), ("西安", "029", "X"),
    ("厦门", "0592", "X"), ("徐州", "0516", "X"), ("烟台", "0535", "Y"), ("扬州", "0514", "Y"), ("郑州", "0371", "Z"),
    ("珠海", "0756", "Z"), ("中山", "0760", "Z"),
]
path = os.path.join("src", "main", "assets", "city.db")
if os.path.exists(path):
    os.remove(path)
db = sqlite3.connect(path)
db.execute("CREATE TABLE city (name TEXT NOT NULL, number TEXT, firstPY TEXT NOT NULL)")
db.executemany("INSERT INTO city (name, number, firstPY) VALUES (?, ?, ?)", CITIES)
db.commit()
db.close()
